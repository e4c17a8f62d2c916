/*
 * Holds a live-room anchor's profile, filled by Gson from snake_case JSON keys, and adds getters
 * that parse or default some numeric fields. The status checks pass the mutable userStatus code
 * through UserProperties.getUserStatus and compare the result with FetchResult constants, so
 * updateUserStatus changes what they return. The type checks compare anchorType with fixed
 * strings. equals and hashCode cover every constructor property, so changing a var field such as
 * userStatus also changes the hash of an instance already stored in a hash-based collection.
 */
package com.alnera.video.vibe.lib_commons.model.live

import app.config8.OnlineStatus as FetchResult
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import app.text.AppHelper
import parse.IntParser
import text.StringUtils
import java.io.Serializable

/**
 * 直播间主播信息
 */
data class AnchorInfo(
    @SerializedName("anchor_uid") val anchorUid: String? = AppHelper.removeMarkers(""),
    @SerializedName("nickname") var nickname: String? = AppHelper.removeMarkers(""),
    @SerializedName("avatar_url") var avatarUrl: String? = AppHelper.removeMarkers(""),
    @SerializedName("country") val country: String? = AppHelper.removeMarkers(""),
    @SerializedName("country_code") val countryCode: String? = AppHelper.removeMarkers(""),
    @SerializedName("gender") val gender: String? = AppHelper.removeMarkers(""),
    @SerializedName("age") var age: Int = 0,
    @SerializedName("show_free_card_tag") val showFreeCardTag: Boolean? = false,
    @SerializedName("anchor_level") val anchorLevel: Int = 0,
    @SerializedName("user_status") var userStatus: Int = 1,
    @SerializedName("can_experience_call") var canExperienceCall: Boolean = false,
    @SerializedName("avatar_frame") var avatarFrame: BagResItem? = null,
    @SerializedName("anchor_type") var anchorType: String? = null,
    @SerializedName("anchor_label_icon") var anchorLabelIcon: String? = null,
    @SerializedName("call_rebate_minute") var callRebateMinute: Int = 0,
    @SerializedName("display_video_call_price") var displayVideoCallPrice: String? = null,
    @SerializedName("exotic_minute") var exoticTime: Int? = 0
) : Serializable {
    /**
     * 获取主播id int类型
     */
    fun getAnchorUidInt(): Int = try {
        (anchorUid ?: "").ifEmpty { "0" }.toInt()
    } catch (e: Exception) {
        // Any id that does not parse as an Int falls back to 0, for example "12a" or "3000000000",
        // which overflows Int; a null or empty id is turned into "0" first, so it also gives 0.
        0
    }

    /**
     * Only a null exoticTime gives 3; any non-null value, including 0, is returned unchanged.
     */
    val exoticMinute get() = exoticTime?.toInt() ?: 3

    val validRate: Int get() {
        // A null price, or one for which IntParser returns null, gives 30; otherwise the parsed
        // price is returned.
        return displayVideoCallPrice?.let { IntParser.parseIntOrNull(it) } ?: 30
    }

    /**
     * Changes what isBusyStatus and isLivingStatus return, and changes hashCode.
     */
    fun updateUserStatus(userStatus: Int) {
        this.userStatus = userStatus
    }

    /**
     * 是否忙碌中
     */
    fun isBusyStatus(): Boolean {
        // The raw Int code is not compared directly; it is first mapped by
        // UserProperties.getUserStatus.
        return UserProperties.getUserStatus(userStatus) == FetchResult.Busy
    }

    /**
     * 是否直播中
     */
    fun isLivingStatus(): Boolean {
        return UserProperties.getUserStatus(userStatus) == FetchResult.Live
    }

    fun isLiveShowAnchor(): Boolean {
        // The match is exact and case-sensitive, and a null anchorType makes all three type checks
        // return false.
        return anchorType == "live_show_anchor"
    }

    fun isPartyAnchor(): Boolean {
        return anchorType == "party_anchor"
    }

    fun isExoticAnchor(): Boolean {
        return anchorType == "exotic_anchor"
    }

    /**
     * Both checks use the same helper and flag, so a gender that matches neither value makes both
     * return false.
     */
    fun isFemale() = StringUtils.stringEquals(gender, AppHelper.removeMarkers("F"), false)
    fun isMale() = StringUtils.stringEquals(gender, AppHelper.removeMarkers("M"), false)

    override fun toString(): String {
        // Each property is appended after its label, and a null property appears as "null" through
        // string concatenation.
        return AppHelper.removeMarkers("Anc(hor)Inf*o(a+nch,orU-id=") + anchorUid +
            AppHelper.removeMarkers(", n(ick)nam*e=") + nickname +
            AppHelper.removeMarkers(", a(vat)arU*rl=") + avatarUrl +
            AppHelper.removeMarkers(", c(oun)try*=") + country +
            AppHelper.removeMarkers(", c(oun)try*Cod+e=") + countryCode +
            AppHelper.removeMarkers(", g(end)er=") + gender +
            AppHelper.removeMarkers(", a(ge=") + age +
            AppHelper.removeMarkers(", s(how)Fre*eCa+rdT,ag=") + showFreeCardTag +
            AppHelper.removeMarkers(", a(nch)orL*eve+l=") + anchorLevel +
            AppHelper.removeMarkers(", u(ser)Sta*tus+=") + userStatus +
            AppHelper.removeMarkers(", c(anE)xpe*rie+nce,Cal-l=") + canExperienceCall +
            AppHelper.removeMarkers(", a(vat)arF*ram+e=") + avatarFrame +
            AppHelper.removeMarkers(", a(nch)orT*ype+=") + anchorType +
            AppHelper.removeMarkers(", a(nch)orL*abe+lIc,on=") + anchorLabelIcon +
            AppHelper.removeMarkers(", c(all)Reb*ate+Min,ute-=") + callRebateMinute +
            AppHelper.removeMarkers(", d(isp)lay*Vid+eoC,all-Pri.ce=") + displayVideoCallPrice +
            AppHelper.removeMarkers(", e(xot)icT*ime+=") + exoticTime + ')'
    }

    /**
     * Compares all 17 constructor properties in declaration order and returns false at the first
     * difference; avatarFrame is compared with BagResItem's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorInfo) return false

        if (anchorUid != other.anchorUid) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        if (country != other.country) return false
        if (countryCode != other.countryCode) return false
        if (gender != other.gender) return false
        if (age != other.age) return false
        if (showFreeCardTag != other.showFreeCardTag) return false
        if (anchorLevel != other.anchorLevel) return false
        if (userStatus != other.userStatus) return false
        if (canExperienceCall != other.canExperienceCall) return false
        if (avatarFrame != other.avatarFrame) return false
        if (anchorType != other.anchorType) return false
        if (anchorLabelIcon != other.anchorLabelIcon) return false
        if (callRebateMinute != other.callRebateMinute) return false
        if (displayVideoCallPrice != other.displayVideoCallPrice) return false
        if (exoticTime != other.exoticTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first property and folds in each later one as 31 * result + hash, in the
        // same order that equals uses; null properties add 0, and Int overflow simply wraps.
        var result = anchorUid?.hashCode() ?: 0
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (showFreeCardTag?.hashCode() ?: 0)
        result = 31 * result + anchorLevel
        result = 31 * result + userStatus
        result = 31 * result + canExperienceCall.hashCode()
        result = 31 * result + (avatarFrame?.hashCode() ?: 0)
        result = 31 * result + (anchorType?.hashCode() ?: 0)
        result = 31 * result + (anchorLabelIcon?.hashCode() ?: 0)
        result = 31 * result + callRebateMinute
        result = 31 * result + (displayVideoCallPrice?.hashCode() ?: 0)
        result = 31 * result + (exoticTime?.hashCode() ?: 0)
        return result
    }
}
