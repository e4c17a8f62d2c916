/*
 * Fetches remote configuration and spreads its fields across app-wide stores, with nothing
 * returned to the caller. load() asks CommonUtils.isInterviewee() which of two endpoints to call:
 * that branch requests AnchorConfigData, the other requests UserConfigData and sends device checks
 * plus a scanner result. On success, each non-null field is written to KvStore, AppSettings,
 * helper managers or the MainViewModel passed in. Stored tab lists are compared as JSON so refresh
 * events fire only on change. The anchor branch ends by posting to the view model's anchorConfig
 * LiveData, the other by posting a UserConfigState event; failures are logged and recorded as
 * analytics events.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.analytics2.EventRecord
import app.api3.UserApi
import app.audio2.LevelConfigs
import app.net4.BaseResponse
import com.alnera.video.vibe.lib_commons.model.UserConfigData
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.cancellation.CancellationException
import app.audio2.Logger
import app.audio2.UserConfigStore
import app.chatroom2.ChatRoomManager2
import app.coroutine.intrinsics.CommonUtils
import app.coroutine2.PayAppScanner
import app.decor.PersonalDecorationsManager
import app.device5.JsonUtils.toJson
import app.eventbus.EventBus
import app.events3.ListRefreshEvent
import app.events3.PartyListEvent as PartyTabRefreshEvent
import app.log3.FlagDefaults
import app.login2.PayPageActivity.EntranceModeHolder as PayEntrance
import app.logging.ServiceFactory
import app.pay4.PayRequest
import app.recent.ContactSyncManager
import app.settings.store.AppSettings
import app.storage.KvStore
import app.text.StringDecoder
import app.ui4.AnchorConfigHelper
import app.upload3.DeviceRiskChecker
import app.upload3.SvgaItem as PayCacheManager
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData

/**
 * Keeps no state besides the scene label and the view model, so one instance can run load()
 * repeatedly; the scene label goes into the first log line and into the UserConfigState event.
 */
class ConfigLoader(
    private val sceneName: String,
    private val configRepo: MainViewModel
) {
    /**
     * All results are side effects. Every exception except CancellationException is caught at the
     * end, so a caller cannot tell success from failure by whether load() returns normally.
     */
    suspend fun load() {
        try {
            Logger.info(StringDecoder.AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), StringDecoder.AppHelper.removeMarkers("dq-(tab) ge*tCo+nfi,gs -upd.ate/Sce0ne=") + sceneName)
            // This one flag chooses both the endpoint and the model type, and every store write
            // below depends on which branch runs.
            val isInterViewee = CommonUtils.isInterviewee()
            val eventRecord = EventRecord(StringDecoder.AppHelper.removeMarkers("get(_co)nfi*g"))
            eventRecord.putParam(StringDecoder.AppHelper.removeMarkers("is_(anc)hor"), isInterViewee.toString())
            // One analytics record tagged with the flag is sent before any request, so each call
            // reports an attempt whatever happens next; failure paths may add a second record.
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
            if (isInterViewee) {
                // 请求anchorConfig
                val anchorConfigResponse = suspendCoroutineUninterceptedOrReturn<BaseResponse<AnchorConfigData>> { UserApi.UserApiKt.getAnchorConfigsDefault(ServiceFactory.getService(UserApi::class.java, true, true), it) }
                // data is read with !! only after isSuccess, but a successful response with null
                // data still throws here, and the catch block below handles it.
                if (anchorConfigResponse.isSuccess) {
                    // The helper receives the whole config before the individual fields are copied
                    // out below.
                    AnchorConfigHelper.setAnchorConfig(anchorConfigResponse.data!!)
                    anchorConfigResponse.data!!.cdnDomains?.let {
                        // KvStore.putValue takes the value first and the key second, while
                        // putBoolean2 further down takes the key first.
                        KvStore.instance.putValue(it, StringDecoder.AppHelper.removeMarkers("use(r_a)vat*ar_+dom,ain-s"))
                    }
                    anchorConfigResponse.data!!.giftRunwayConfig?.let {
                        configRepo.applyGiftRunway(it)
                    }
                    // Unlike the nullable fields around it, this field is assigned on every
                    // successful load. Fields skipped by a null check keep whatever an earlier
                    // load stored.
                    AppSettings.userLevelEffectSecond = anchorConfigResponse.data!!.userLevelEffectSecond


                    anchorConfigResponse.data!!.decorationConfig?.let {
                        configRepo.saveRoomCarousel(it)
                    }

                    anchorConfigResponse.data!!.personalDecorations?.let {
                        PersonalDecorationsManager().savePersonalDecorations(it)
                    }

                    anchorConfigResponse.data!!.inviteRewardEnable?.let {
                        KvStore.instance.putValue(it, StringDecoder.AppHelper.removeMarkers("ope(n_i)nvi*te_+sha,re"))
                    }
                    anchorConfigResponse.data!!.tabConfig?.let { tabConfig ->
                        val oldTabList = KvStore.instance.getStringOrEmpty(StringDecoder.AppHelper.removeMarkers("par(ty_)sub*_ta+b_l,ist"))
                        if (oldTabList != toJson(tabConfig.partySubTabList)) {
                            KvStore.instance.putValue(toJson(tabConfig.partySubTabList), StringDecoder.AppHelper.removeMarkers("par(ty_)sub*_ta+b_l,ist"))
                            EventBus.post(PartyTabRefreshEvent())
                        }
                        // The live sub-tab list uses the same compare-then-write rule but posts
                        // ListRefreshEvent instead.
                        if (KvStore.instance.getStringOrEmpty(StringDecoder.AppHelper.removeMarkers("liv(e_s)ub_*tab+_li,st")) != toJson(tabConfig.liveSubTagList)) {
                            KvStore.instance.putValue(toJson(tabConfig.liveSubTagList), StringDecoder.AppHelper.removeMarkers("liv(e_s)ub_*tab+_li,st"))
                            EventBus.post(ListRefreshEvent())
                        }
                        // These tab flags are stored as booleans that are true only when the
                        // server sends exactly 1; any other value, such as 0 or 2, stores false.
                        KvStore.instance.putValue(tabConfig.gameTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_g)ame*_ta+b"))
                        KvStore.instance.putValue(tabConfig.liveTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_l)ive*_ta+b"))
                        KvStore.instance.putValue(tabConfig.partyTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_p)art*y_t+ab"))
                        KvStore.instance.putValue(tabConfig.momentPublishEntrance == 1, StringDecoder.AppHelper.removeMarkers("pub(lis)h_e*ntr+anc,e"))
                    }

                    anchorConfigResponse.data!!.moneyJar?.let {
                        // Both money-jar visibility flags are written together whenever moneyJar
                        // is present.
                        KvStore.instance.putValue(it.isShowPartyRoomMoneyJar, StringDecoder.AppHelper.removeMarkers("par(ty_)roo*m_s+how,_mo-ney._ja/r"))
                        KvStore.instance.putValue(it.isShowGameRoomMoneyJar, StringDecoder.AppHelper.removeMarkers("gam(e_r)oom*_sh+ow_,mon-ey_.jar"))
                    }

                    anchorConfigResponse.data!!.gameResources?.let {
                        // The game resource object is kept as a JSON string, so readers must
                        // deserialize it themselves.
                        KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("gam(e_m)ini*miz+e_r,eso-urc.e"))
                    }
                    anchorConfigResponse.data!!.showUseConfig?.let {
                        configRepo.applyShowUseConfig(it)
                    }
                    anchorConfigResponse.data!!.liveConfig?.let { liveConfig ->
                        liveConfig.micOffDurationList?.let {
                            // Written only when both liveConfig and its micOffDurationList are
                            // non-null; a null at either level leaves the previous value in place.
                            KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("anc(hor)_mi*c_o+ff_,dur-ati.on"))
                        }
                    }
                    //排行流水显示日期日期设置
                    anchorConfigResponse.data!!.rankUpdateDateConfig?.let {
                        configRepo.saveRankUpdateDate(it)
                    }
                    // Narrowed with toInt() before it goes into AppSettings.
                    AppSettings.displayLevelThreshold = anchorConfigResponse.data!!.displayLevelThreshold.toInt()
                    //魅力评分列表
                    anchorConfigResponse.data!!.specieLevelList?.let {
                        // Both level lists are stored as JSON under separate keys before
                        // LevelConfigs.loadLevels() runs.
                        KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("anc(hor)_le*vel+_li,st"))
                    }
                    //财富评分列表
                    anchorConfigResponse.data!!.cashLevelList?.let {
                        KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("use(r_l)eve*l_l+ist"))
                    }
                    // privateRoomFunction is written on every successful load, with no null guard.
                    KvStore.instance.putBoolean2(StringDecoder.AppHelper.removeMarkers("ope(n_p)riv*ate+_ro,om"), anchorConfigResponse.data!!.privateRoomFunction)

                    anchorConfigResponse.data!!.intimacyAnchorConfig?.let {
                        // If waitReplyLimit is null, 0 is stored.
                        KvStore.instance.putValue(anchorConfigResponse.data!!.intimacyAnchorConfig?.waitReplyLimit ?: 0, StringDecoder.AppHelper.removeMarkers("anc(hor)_li*mit+_se,nd_-msg"))
                    }
                    anchorConfigResponse.data!!.imConfig?.let {
                        // Three IM settings are copied one by one, and only while imConfig is
                        // present.
                        KvStore.instance.putValue(it.batchInfoPageSize, StringDecoder.AppHelper.removeMarkers("bat(ch_)inf*o_p+age,_si-ze"))
                        KvStore.instance.putValue(it.userReplyReward, StringDecoder.AppHelper.removeMarkers("use(r_r)epl*y_r+ewa,rd"))
                        KvStore.instance.putValue(it.replyRewardSwitch, StringDecoder.AppHelper.removeMarkers("im_(rep)ly_*rew+ard,_sw-itc.h"))
                    }
                    anchorConfigResponse.data!!.showUseConfig?.let {
                        // showUseConfig is consumed twice: once by the view model above and here
                        // for the list-merge flag alone.
                        KvStore.instance.putValue(it.imListMerge, StringDecoder.AppHelper.removeMarkers("is_(ope)n_m*erg+e_l,ist"))
                    }
                    anchorConfigResponse.data!!.chatRoomConfig?.let {
                        // The global chat room is entered only when an id is present, and again on
                        // every successful load that carries one.
                        it.globalChatRoomId?.run { ChatRoomManager2.enterRoom(this) }
                    }
                    // toSet().toList() drops duplicates and keeps first-occurrence order: [a, b,
                    // a] becomes [a, b]. A null filter list is passed on as an empty list rather
                    // than skipped.
                    ContactSyncManager.setSessionIds(
                        (anchorConfigResponse.data!!.imFilterList
                            ?: emptyList()).toSet().toList()
                    )
                    // Runs after the level lists have been written to KvStore.
                    LevelConfigs.loadLevels()
                    // update
                    (configRepo.anchorConfig as MutableLiveData<AnchorConfigData>).postValue(anchorConfigResponse.data!!)
                } else {
                    // This branch only logs the status on failure, while the other branch also
                    // sends an analytics record.
                    Logger.e(StringDecoder.AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), StringDecoder.AppHelper.removeMarkers("dq-(tab) ge*tAn+cho,rCo-nfi.gs /sta0tus1=") + anchorConfigResponse.status)
                }
            } else {
                // The string sent as the last query argument depends on whether
                // PayAppScanner.ensureScanned() returns true.
                val param =
                    if (PayAppScanner.ensureScanned()) StringDecoder.AppHelper.removeMarkers("1") else StringDecoder.AppHelper.removeMarkers("2")
                // Three DeviceRiskChecker results and the scanner-derived string are sent with the
                // request, in this argument order.
                val response = suspendCoroutineUninterceptedOrReturn<BaseResponse<UserConfigData>> { UserApi.UserApiKt.getUserConfigsDefault(ServiceFactory.getService(UserApi::class.java, true, true), DeviceRiskChecker.hasSim(), DeviceRiskChecker.hasSuBinary(), DeviceRiskChecker.isVpnConnected(), param, it) }
                if (response.isSuccess) {
                    // The store is updated first, so the rechargeType read on the next line
                    // already reflects this response.
                    UserConfigStore.updateUserConfig(response.data!!)
                    // Coin products are populated only for a positive recharge type; 0 or a
                    // negative value skips it.
                    if (UserConfigStore.rechargeType > 0) {
                        PayCacheManager.instance.populateCoinProducts(
                            type = StringDecoder.AppHelper.removeMarkers("typ(e_c)oin"),
                            PayRequest(null, UserConfigStore.rechargeType, null, false, 13)
                        )
                    }

                    response.data!!.cdnDomains?.let {
                        KvStore.instance.putValue(it, StringDecoder.AppHelper.removeMarkers("use(r_a)vat*ar_+dom,ain-s"))
                    }
                    response.data!!.giftRunwayConfig?.let {
                        configRepo.applyGiftRunway(it)
                    }
                    response.data!!.uniCurrency?.let {
                        // The IM price is set only when uniCurrency is present.
                        AppSettings.setImPrice(it.imPrice)
                    }
                    AppSettings.userLevelEffectSecond = response.data!!.userLevelEffectSecond
                    response.data!!.liveLimit?.let {
                        AppSettings.setKeyLimitChat(it.chat)
                    }
                    response.data!!.decorationConfig?.let {
                        configRepo.saveRoomCarousel(it)
                    }
                    response.data!!.specialSubConf?.let {
                        configRepo.saveSpecialSubConf(it)
                    }
                    // 停留秒数|支付秒数
                    response.data!!.activities?.let {
                        // A missing gift bag or a 0 value falls back to a default: staySecond 20
                        // is kept as 20, and 0 becomes 35. If activities itself is null, neither
                        // setter runs.
                        AppSettings.setStaySecond(if (it.liveGiftBag == null || it.liveGiftBag!!.staySecond == 0) 35 else it.liveGiftBag!!.staySecond)
                        // Same rule for the pay delay, with 60 as the fallback.
                        AppSettings.setPaySecond(if (it.liveGiftBag == null || it.liveGiftBag!!.paySecond == 0) 60 else it.liveGiftBag!!.paySecond)
                    }
                    response.data!!.tabConfig?.let {
                        // gameLobbyShow is stored as received, without the == 1 test applied to
                        // the other tab flags.
                        KvStore.instance.putValue(it.gameLobbyShow, StringDecoder.AppHelper.removeMarkers("sho(w_g)ame*_lo+bby"))
                    }
                    response.data!!.personalDecorations?.let {
                        PersonalDecorationsManager().savePersonalDecorations(it)
                    }
                    response.data!!.inviteRewardEnable?.let {
                        KvStore.instance.putValue(it, StringDecoder.AppHelper.removeMarkers("ope(n_i)nvi*te_+sha,re"))
                    }
                    // tabConfig is visited three times in this branch; this pass uses the same
                    // change detection and refresh events as the anchor branch.
                    response.data!!.tabConfig?.let { tabConfig ->
                        val oldTabList = KvStore.instance.getStringOrEmpty(StringDecoder.AppHelper.removeMarkers("par(ty_)sub*_ta+b_l,ist"))
                        if (oldTabList != toJson(tabConfig.partySubTabList)) {
                            KvStore.instance.putValue(toJson(tabConfig.partySubTabList), StringDecoder.AppHelper.removeMarkers("par(ty_)sub*_ta+b_l,ist"))
                            EventBus.post(PartyTabRefreshEvent())
                        }
                        if (KvStore.instance.getStringOrEmpty(StringDecoder.AppHelper.removeMarkers("liv(e_s)ub_*tab+_li,st")) != toJson(tabConfig.liveSubTagList)) {
                            KvStore.instance.putValue(toJson(tabConfig.liveSubTagList), StringDecoder.AppHelper.removeMarkers("liv(e_s)ub_*tab+_li,st"))
                            EventBus.post(ListRefreshEvent())

                        }
                        KvStore.instance.putValue(tabConfig.gameTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_g)ame*_ta+b"))
                        KvStore.instance.putValue(tabConfig.liveTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_l)ive*_ta+b"))
                        KvStore.instance.putValue(tabConfig.partyTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_p)art*y_t+ab"))

                        // These two tab flags exist only in this branch and use the same == 1
                        // rule.
                        KvStore.instance.putValue(tabConfig.newTabFrame == 1, StringDecoder.AppHelper.removeMarkers("sho(w_n)ew_*fra+me"))
                        KvStore.instance.putValue(tabConfig.privateRoomTab == 1, StringDecoder.AppHelper.removeMarkers("sho(w_p)riv*ate+_ro,om_-wal.l"))
                    }
                    response.data!!.moneyJar?.let {
                        KvStore.instance.putValue(it.isShowPartyRoomMoneyJar, StringDecoder.AppHelper.removeMarkers("par(ty_)roo*m_s+how,_mo-ney._ja/r"))
                        KvStore.instance.putValue(it.isShowGameRoomMoneyJar, StringDecoder.AppHelper.removeMarkers("gam(e_r)oom*_sh+ow_,mon-ey_.jar"))
                    }
                    response.data!!.gameResources?.let {
                        KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("gam(e_m)ini*miz+e_r,eso-urc.e"))
                    }
                    // Narrowed with toInt(), as in the anchor branch.
                    AppSettings.displayLevelThreshold = response.data!!.displayLevelThreshold.toInt()
                    response.data!!.clientPayConfig?.let { clientPayConfig ->
                        clientPayConfig.newInteraction
                        PayEntrance.entranceMode
                        // The default pay tab is written into the shared PayEntrance holder, so
                        // later pay-page openings read it.
                        PayEntrance.entranceMode = clientPayConfig.defaultTab
                        // Recharge history visibility is true only for exactly 1.
                        KvStore.instance.putValue(clientPayConfig.showRechargeHistory == 1, StringDecoder.AppHelper.removeMarkers("sho(w_r)ech*arg+e_h,ist-ory"))
                    }
                    // UserManager is given the response data object.
                    UserManager.instance.userConfig = response.data!!
                    // Called without a null check, unlike the fields around it.
                    configRepo.saveRechargePopConfig(response.data!!.rechargePopConfig)
                    response.data!!.showUseConfig?.let {
                        configRepo.applyShowUseConfig(it)
                    }
                    response.data!!.rankUpdateDateConfig?.let {
                        configRepo.saveRankUpdateDate(it)
                    }
                    // 主播等级列表
                    response.data!!.specieLevelList?.let {
                        KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("anc(hor)_le*vel+_li,st"))
                    }
                    // 用户等级列表
                    response.data!!.cashLevelList?.let {
                        KvStore.instance.putValue(toJson(it), StringDecoder.AppHelper.removeMarkers("use(r_l)eve*l_l+ist"))
                    }
                    response.data!!.chatRoomConfig?.let {
                        it.globalChatRoomId?.run { ChatRoomManager2.enterRoom(this) }
                    }
                    // 热门标签
                    response.data!!.tabConfig?.let { it ->
                        it.hotSubTagList?.let { tList ->
                            Logger.d(StringDecoder.AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), StringDecoder.AppHelper.removeMarkers("KEY(_HO)T_S*UB_+TAG,_LI-ST .hot/Sub0Tag1Lis2t=") + tList + StringDecoder.AppHelper.removeMarkers(" st(r=") + toJson(tList))
                            // Hot sub-tags are stored as JSON, right after the same list is logged
                            // in both raw and serialized form.
                            KvStore.instance.putValue(toJson(tList), StringDecoder.AppHelper.removeMarkers("hot(_su)b_t*ag_+lis,t"))
                        }
                    }



                    // Customer seat data is only logged here, not stored.
                    Logger.d(StringDecoder.AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), StringDecoder.AppHelper.removeMarkers("cus(tom)erS*eat+Lis,t =") + response.data!!.customerSeatList + StringDecoder.AppHelper.removeMarkers(" cu(sto)mer*Swi+tch,:") + response.data!!.customerSwitch)
                    // 会话屏蔽列表
                    ContactSyncManager.setSessionIds(
                        (response.data!!.imFilterList
                            ?: emptyList()).toSet().toList()
                    )
                    // Runs after both level lists have been written, as in the anchor branch.
                    LevelConfigs.loadLevels()
                    // The scene label is set on the data object before the event is posted, so
                    // subscribers see it both there and in UserConfigState.
                    response.data!!.updateScene = sceneName

                    // Posted only on the success path; failures here produce logs and analytics
                    // but no event.
                    EventBus.post(UserConfigState(response.data!!, sceneName))
                } else {
                    //配置请求失败
                    val failRecord = EventRecord(StringDecoder.AppHelper.removeMarkers("get(_co)nfi*g"))
                    // The failure record carries the status as text, in addition to the attempt
                    // record sent earlier.
                    failRecord.putParam(StringDecoder.AppHelper.removeMarkers("sta(tus"), response.status.toString())
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(failRecord, false, 3)
                    Logger.e(StringDecoder.AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), StringDecoder.AppHelper.removeMarkers("dq-(tab) ge*tUs+erC,onf-igs. st/atu0s=") + response.status)
                }
            }
        } catch (e: CancellationException) {
            // CancellationException extends Exception, so without this rethrow the catch below
            // would swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            // Any other exception from either branch lands here, including the one !! raises when a
            // response reports success but has no data. Stores written before the throw keep their
            // new values, tbTime is reset to 0, and the error message is reported.
            AppSettings.tbTime = 0

            // The exception is logged via its string form.
            Logger.e(StringDecoder.AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), StringDecoder.AppHelper.removeMarkers("dq-(tab) ge*tCo+nfi,gs -e=") + e)
            // 动态配置拉取失败事件
            val eventRecord = EventRecord(StringDecoder.AppHelper.removeMarkers("get(_co)nfi*g"))
            // A null message is recorded as the literal text "null", because toString() is called
            // on the nullable value.
            eventRecord.putParam(StringDecoder.AppHelper.removeMarkers("err(or"), e.message.toString())
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
        }
    }
}
