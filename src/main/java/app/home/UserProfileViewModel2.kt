/*
 * Backs a user profile settings screen. buildSettingItems turns a UserInfo into an ordered list of
 * SettingOption rows on the inherited liveData, and updateOptionValue edits a row in place and
 * republishes the same list. reportAvatarClick fetches fresh user info from UserApi and feeds the
 * userInfo, avatar and language LiveData. updateAvatar picks the avatar URL and, for anchors, a
 * badge drawable from the audit status.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.api3.UserApi
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.coroutine.intrinsics.CommonUtils
import app.logging.ServiceFactory
import app.logs.ChatUtils
import app.session2.AppUtils
import app.text.remover
import app.ui6.MainThreadViewModel
import app.upload3.StatusViews
import app.user.SessionHolder.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SettingOption
import com.alnera.video.vibe.lib_commons.model.UserInfo
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class UserProfileViewModel2 : MainThreadViewModel<ArrayList<SettingOption>>() {

    /**
     * Pairs keys[i] with values[i] in key-array order. A repeated key keeps its first position but
     * takes the later value.
     */
    var valueMap = LinkedHashMap<String, String>().apply {
        val keys = StatusViews.getStringArray2(R.array.kh)
        val values = StatusViews.getStringArray2(R.array.k8)
        // 两个数组长度不一致时保持为空
        if (keys.size != values.size) {
            return@apply
        }
        for (i in keys.indices) {
            put(keys[i], values[i])
        }
    }

    /**
     * Runs after valueMap is filled but before the fields below exist, because Kotlin runs
     * initializers and init blocks in declaration order.
     */
    init {
        ChatUtils.buildLookupMap()
    }

    val sectionTitles = MutableLiveData<List<String>>()
    val selectedOption = MutableLiveData<SettingOption?>()
    val avatarUrl = MutableLiveData<String?>()
    val avatarBadge = MutableLiveData<Int?>()
    val userInfo = MutableLiveData<UserInfo>()
    val language = MutableLiveData<String?>()
    /**
     * This class only clears it, on each buildSettingItems call.
     */
    val changedValues = HashMap<String, String?>()

    // 语言项是否显示箭头
    val languageEditable: Boolean = !CommonUtils.isInterviewee() ||
            !(ViewTypeChecker.matchesKind(6) || ViewTypeChecker.matchesKind(7) || ViewTypeChecker.matchesKind(8) || ViewTypeChecker.matchesKind(40)
                    || ViewTypeChecker.matchesKind(44))

    /**
     * 拉取最新的用户信息，更新对应数据
     */
    fun reportAvatarClick() {
        // Any Exception from the request is printed, and every LiveData field keeps its previous
        // value.
        AppUtils.getViewModelScope(this).launch {
            try {
                val userRep = ServiceFactory
                    .getService(UserApi::class.java, true, true)
                    .getUserInfo("ava(tar)_cl*ick+_ra,te,-ava.tar/_cl0ick1_ra2nk,3ava4tar5_au6dit7_st8atu9s,u:typ;e,a<vat=ar_>url?,av@ataAr_aBudiCt_uDrl,EnicFknaGme,HlanIguaJge".remover)
                val userInfo = userRep.data
                if (userRep.isSuccess) {
                    Logger.d("xhs(-lo)g".remover, "rat(e=".remover + userInfo.avatarClickRate + "  r(ank)=".remover + userInfo.avatarClickRank)
                    // The qualifier is needed because the local val userInfo shadows the property
                    // of the same name.
                    this@UserProfileViewModel2.userInfo.postValue(userInfo)
                    updateAvatar(userInfo)
                    language.postValue(userRep.data.language)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun findOption(id: Int): SettingOption? {
        // Returns null when no list has been set or no row matches. The ids that buildSettingItems
        // uses are 1, 2, 3, 4 and 8.
        return liveData.value?.firstOrNull { it.id == id }
    }

    fun updateOptionValue(opt: SettingOption?, newValue: String?) {
        opt?.let {
            it.value = newValue
            // The row is changed in place, so setting the same list again is what notifies
            // observers. setValue must run on the main thread, and a null opt changes nothing.
            liveData.setValue(liveData.value)
        }
    }

    fun updateAvatar(userInfo: UserInfo) {
        // For anchors a second post below may replace this one, and postValue can merge pending
        // posts, so observers may only see the last URL.
        avatarUrl.postValue(userInfo.avatarUrl)
        if (userInfo.isAnchor() || UserManager.isAnchorRole()) {
            // 根据头像审核状态选择徽章
            val badge = when (userInfo.avatarAuditStatus) {
                "0".remover -> R.mipmap.snk
                "1".remover -> 0
                "-1".remover -> R.mipmap.sn5
                else -> R.mipmap.snk
            }
            avatarBadge.postValue(badge)
            // 审核状态不为 "1" 时显示 avatarAuditUrl
            avatarUrl.postValue(
                if (userInfo.avatarAuditStatus != "1")
                    userInfo.avatarAuditUrl
                else
                    userInfo.avatarUrl
            )
        } else {
            avatarUrl.postValue(userInfo.avatarUrl)
        }
    }

    //创建用户设置选项列表，并更新liveData
    fun buildSettingItems(info: UserInfo) {
        // Rebuilding resets changedValues and replaces the whole list, so edits made through
        // updateOptionValue on the old rows are dropped.
        changedValues.clear()
        val items = ArrayList<SettingOption>()
        // 昵称项
        items.add(
            SettingOption(
                1,
                StatusViews.getStringRes(R.string.fa4),
                info.nickName,
                canChange = true
            )
        )
        // 性别项
        var genderValue: String?
        if (info.isMale()) {
            genderValue = StatusViews.getStringRes(R.string.fb8)
        } else if (!info.isFemale()) {
            genderValue = StatusViews.getStringRes(R.string.faj)
        } else {
            genderValue = StatusViews.getStringRes(R.string.vp5)
        }
        // Editable only while showing faj, the same string formatBirthday uses for a zero
        // birthday. If isMale or isFemale holds, the row is fixed.
        val genderEditable = genderValue == StatusViews.getStringRes(R.string.faj)
        items.add(
            SettingOption(
                2, StatusViews.getStringRes(R.string.fq4),
                genderValue, genderEditable
            )
        )

        // 生日项
        items.add(
            SettingOption(
                3, StatusViews.getStringRes(R.string.inn),
                formatBirthday(info), true
            )
        )
        // 语言项
        items.add(
            SettingOption(
                4, StatusViews.getStringRes(R.string.f3t),
                info.language, languageEditable
            )
        )

        // 个人简介项
        items.add(SettingOption(8, StatusViews.getStringRes(R.string.fvp), info.intro, true))
        // setValue requires the main thread, so callers must invoke buildSettingItems there.
        // updateAvatar then posts the avatar fields.
        liveData.setValue(items)
        updateAvatar(info)
    }

    //格式化生日
    fun formatBirthday(info: UserInfo): String? {
        // birthday is in seconds, so a zero value shows faj and any other value is multiplied by
        // 1000 to get milliseconds. The value is read in the default time zone. Calendar months
        // start at 0, hence the + 1.
        return if (info.birthday == 0L) {
            StatusViews.getStringRes(R.string.faj)
        } else {
            val millis = info.birthday * 1000
            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            String.format(
                Locale.CHINESE,
                "%04(d-%)02d*-%0+2d".remover,
                cal[Calendar.YEAR],
                cal[Calendar.MONTH] + 1,
                cal[Calendar.DAY_OF_MONTH]
            )
        }
    }

}
