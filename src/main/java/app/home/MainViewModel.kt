package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.config8.ConfigState
import app.device5.JsonUtils
import app.gift.model.GiftSpecieConfig
import app.storage.KvStore
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData
import com.alnera.video.vibe.lib_commons.model.DecorationConfig
import com.alnera.video.vibe.lib_commons.model.GiftRunwayConfig
import com.alnera.video.vibe.lib_commons.model.ImContactsTag
import com.alnera.video.vibe.lib_commons.model.RankUpdateDateConfig
import com.alnera.video.vibe.lib_commons.model.RechargePopConfig
import com.alnera.video.vibe.lib_commons.model.ShowUseConfig
import com.alnera.video.vibe.lib_commons.model.SpecialSubConf
import com.alnera.video.vibe.lib_commons.model.UserConfigData
import com.alnera.video.vibe.lib_commons.model.UserInfo
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge

/**
 * The main screen's activity-scoped view model: user and anchor configs, the user info, the unread
 * count and the configs the config loaders save, shared by the tabs.
 */
class MainViewModel : ViewModel() {
    /** The user config; the config loaders and the main screen set it. */
    val userConfig = MutableLiveData<UserConfigData>()

    /** The anchor config; ConfigLoader sets it. */
    val anchorConfig: LiveData<AnchorConfigData> = MutableLiveData()

    /** Whether the offline status report is still running. */
    val isLoading = MutableLiveData<Boolean>()

    /** The message of the last config answer. */
    val roomName = MutableLiveData<String>()

    /** The signed-in user's info. */
    val userInfo = MutableLiveData<UserInfo>()

    /** Each refreshed user info. */
    val userInfoEvents = MutableSharedFlow<UserInfo>(replay = 1)

    /** The unread count shown on the message tab. */
    val pageData = AtomicReference<MainPageData?>()

    /** The IM contact tags of each user config and anchor config. */
    val configStateFlow: Flow<List<ImContactsTag>> =
        merge(UserTagFlow(userConfig.asFlow()), AnchorTagFlow(anchorConfig.asFlow()))
            as Flow<List<ImContactsTag>>

    val giftRunway = MutableLiveData<GiftRunwayConfig>()
    val roomCarousel = MutableLiveData<List<DecorationConfig>>()
    val showUseConfig = MutableLiveData<ShowUseConfig>()
    val rankUpdateDate = MutableLiveData<RankUpdateDateConfig>()
    val specialSubConf = MutableLiveData<SpecialSubConf>()
    val rechargePopConfig = MutableLiveData<RechargePopConfig?>()
    val giftResources = MutableLiveData<GiftSpecieConfig?>()

    fun applyGiftRunway(config: GiftRunwayConfig) {
        giftRunway.postValue(config)
    }

    fun saveRoomCarousel(config: List<DecorationConfig>) {
        roomCarousel.postValue(config)
        KvStore.putValue(JsonUtils.toJson(config), AppHelper.removeMarkers("roo(m_c)ar_*ani+m"))
    }

    fun applyShowUseConfig(config: ShowUseConfig) {
        showUseConfig.postValue(config)
    }

    fun saveRankUpdateDate(config: RankUpdateDateConfig) {
        rankUpdateDate.postValue(config)
        ConfigState.rankUpdateConfig = config
    }

    fun saveSpecialSubConf(config: SpecialSubConf) {
        specialSubConf.postValue(config)
        KvStore.putValue(config.time, AppHelper.removeMarkers("fak(e_v)ide*o_c+onf,ig"))
    }

    fun saveRechargePopConfig(config: RechargePopConfig?) {
        rechargePopConfig.postValue(config)
    }

    companion object {
        /** Keeps the gift resources that ResourceListLoader fetched. */
        @JvmStatic
        suspend fun loadBanners(owner: MainViewModel, resources: GiftSpecieConfig?) {
            owner.giftResources.postValue(resources)
            resources?.let {
                KvStore.putValue(JsonUtils.toJson(it.groups), AppHelper.removeMarkers("sl_(ban)ner*_re+sou,rce"))
                it.texts?.let { sound -> KvStore.putValue(JsonUtils.toJson(sound), AppHelper.removeMarkers("sl_(sou)nd_*res+our,ce")) }
            }
        }
    }
}
