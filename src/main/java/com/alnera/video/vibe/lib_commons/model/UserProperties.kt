/*
 * Holds a user's profile as parsed from serialized JSON, where most text fields fall back to a
 * default through MarkerStrings.removeMarkers when unset, and the two avatar getters answer from
 * AvatarUrlHolder for the official uid. The helper methods read only these fields. Role checks
 * match utype, anchorType or fixed uid strings, and the display, address and level helpers pick
 * among several fields in a set order. mergeUserInfo copies another instance's fields into this
 * one. The companion maps numeric status codes or room types to OnlineStatus.
 */
package com.alnera.video.vibe.lib_commons.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import com.alnera.video.vibe.lib_commons.model.user.IntimacySpace
import app.config8.AvatarUrlHolder
import app.config8.OnlineStatus
import app.core2.CoreApplication
import app.shim.ServiceLoaderUtils as IdentityMatcher
import app.defaults.RoomType
import app.text.StringDecoder as MarkerStrings
import parse.IntParser
import text.StringUtils
import app.text.StringUtils2
import app.user.UserManager

/**
 * Abstract profile base whose fields are set through the SerializedName keys, plus role, display
 * and merge helpers that read them.
 */
abstract class UserProperties {

    @SerializedName("anchor_type")
    var anchorType: String? = null

    @SerializedName("avatar_big_url")
    var avatarBigUrl: String? = null

    @SerializedName("avatar_url_low")
    var avatarUrlLow: String? = null
        get() {
            // For the official uid the stored value is ignored and the shared AvatarUrlHolder
            // value is returned; otherwise a null field yields the removeMarkers fallback.
            return if (isOfficialUser()) AvatarUrlHolder.avatarUrl.value else field ?: MarkerStrings.removeMarkers("")
        }

    @SerializedName("avatar_url")
    var avatarUrl: String? = null
        get() {
            return if (isOfficialUser()) AvatarUrlHolder.avatarUrl.value else field ?: MarkerStrings.removeMarkers("")
        }

    var birthday: Long = 0

    @SerializedName("call_avatar")
    var callAvatar: String? = null

    @SerializedName("can_experience_call")
    var canExperienceCall: Boolean = false

    @SerializedName("cash_level")
    var cashLevel: String? = null
        get() = field ?: MarkerStrings.removeMarkers("-1")

    var city: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    var country: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("free_call_card_price")
    var displayFreeCallCardPrice: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("display_video_call_price")
    var displayVideoCallPrice: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("exotic_minute")
    var exoticTime: Int? = null
        get() = field ?: 0

    var gender: String? = null
        get() = field ?: MarkerStrings.removeMarkers("O")

    @SerializedName("income_level")
    var incomeLevel: String? = null
        get() = field ?: MarkerStrings.removeMarkers("-1")

    @SerializedName("intimacy_relation_info")
    var intimacyRelationInfo: IntimacyRelationInfo? = null

    @SerializedName("intimacy_space")
    var intimacySpace: IntimacySpace? = null

    @SerializedName("is_busy")
    var isBusy: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("is_online")
    var isOnline: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("is_vip")
    var isVip: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("nickname")
    var nickName: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("spec_follow_status")
    var specFollowStatus: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("specie_level")
    var specieLevel: String? = null
        get() = field ?: MarkerStrings.removeMarkers("-1")

    var state: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    var status: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("sys_language")
    var sysLanguage: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("user_status")
    var userStatus: Int = 0

    var utype: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("video_call_price")
    var videoCallPrice: String? = null
        get() = field ?: MarkerStrings.removeMarkers("")

    @SerializedName("vip_level")
    var vipLevel: String? = null

    /**
     * Starts from the removeMarkers fallback rather than null; the fixed uid checks below compare
     * against this field.
     */
    var uid: String? = MarkerStrings.removeMarkers("")

    var age: Int = 0
        get() {
            // Negative or zero stored ages read as 0, e.g. a stored -3 reads 0 and 27 reads 27.
            return if (field <= 0) 0 else field
        }
        set(value) {
            field = value
        }

    private fun isUserOnline(): Boolean {
        return if (isOfficialUser()) true else StringUtils.containsText(this.isOnline, MarkerStrings.removeMarkers("1"), false)
    }

    fun checkIsVip(): Boolean {
        // Only the exact text "yes" counts as VIP; "YES" or "1" return false.
        return if (isVip == "yes") true else false
    }

    fun getAddress(): String {
        var strAddress: String = String()
        val checkIsEmpty1: Boolean = country.isNullOrEmpty()
        val checkIsEmpty2: Boolean = state.isNullOrEmpty()
        val checkIsEmpty3: Boolean = city.isNullOrEmpty()

        // Precedence is country with city, then country with state, then country alone, then state
        // with city, then city alone. For example, country and city both set gives country,
        // separator, city, and state is ignored.
        if (!checkIsEmpty1 && !checkIsEmpty3) {
            strAddress = country + MarkerStrings.removeMarkers(" / ") + city
        } else if (!checkIsEmpty1 && !checkIsEmpty2) {
            strAddress = country + MarkerStrings.removeMarkers(" / ") + state
        } else if (!checkIsEmpty1) {
            strAddress = country.toString()
        } else if (!checkIsEmpty2 && !checkIsEmpty3) {
            strAddress = state + MarkerStrings.removeMarkers(" / ") + city
        } else if (!checkIsEmpty3) {
            strAddress = city.toString()
        } else {
            strAddress = MarkerStrings.removeMarkers("")
        }
        return strAddress
    }

    fun getAddressNew(): String {
        var strAddress: String = String()
        val checkIsEmpty1: Boolean =
            state != null && (state?.length == 0) || state.isNullOrEmpty()
        val checkIsEmpty2: Boolean = city != null && (city?.length == 0) || city.isNullOrEmpty()
        val checkIsEmpty3: Boolean =
            country != null && (country?.length == 0) || country.isNullOrEmpty()

        if (!checkIsEmpty1) {
            strAddress = state.toString()
        } else if (!checkIsEmpty2) {
            strAddress = city.toString()
        } else if (!checkIsEmpty3) {
            strAddress = country.toString()
        } else {
            strAddress = MarkerStrings.removeMarkers("")
        }
        return strAddress
    }

    /** [getAddressNew] under the property name the Kotlin callers read. */
    val addressNew: String
        /**
         * The JvmName gives this getter a JVM name other than getAddressNew, which would otherwise
         * clash with the function above.
         */
        @JvmName("addressNewText") get() = getAddressNew()

    fun getCashLevelInt(): Int {
        // A null cash level gives 0; otherwise the result is whatever IntParser.parse returns for
        // the text.
        return cashLevel?.let { IntParser.parse(it) } ?: kotlin.run {
            0
        }
    }

    fun getDisplayName(): String {
        // The fixed-uid names are checked in order: official, campaign, interactive, game.
        // CoreApplication.appInstance must be set before this is called. Other users fall back to
        // uid only when nickName is non-null and empty.
        return if (isOfficialUser()) CoreApplication.appInstance!!.getString(R.string.iq8)
        else if (isCampaignUser()) CoreApplication.appInstance!!.getString(R.string.ivf)
        else if (isInteractiveUser()) CoreApplication.appInstance!!.getString(R.string.f7t)
        else if (isGameUser()) CoreApplication.appInstance!!.getString(R.string.ivq)
        else {
            if (nickName != null && (nickName?.length == 0)) uid ?: MarkerStrings.removeMarkers("") else nickName.toString()
        }
    }

    fun getHiiuIncomeLevel(): Int {
        return incomeLevel?.let { IntParser.parse(it) } ?: kotlin.run {
            0
        }
    }

    // Users rank by cash level; others by specie level when set, else by income level.
    fun getLevel(): Int {
        // Example: a non-user with specieLevel "-1" and incomeLevel "4" takes the income branch
        // and returns IntParser.parse("4"). A user with cashLevel null returns -1.
        return if (!isUser()) {
            if (specieLevel == null || StringUtils2.isBlank(specieLevel) || (specieLevel == "-1"))
                incomeLevel?.let { IntParser.parse(it) } ?: kotlin.run {
                    -1
                }
            else specieLevel?.let { IntParser.parse(it) } ?: kotlin.run {
                -1
            }
        } else {
            cashLevel?.let { IntParser.parse(it) } ?: kotlin.run {
                -1
            }
        }
    }

    fun getLevelV2(): Int {
        return if (!isUser()) {
            // Unlike getLevel, a non-user never falls back to income level here.
            specieLevel?.let { IntParser.parse(it) } ?: kotlin.run {
                -1
            }
        } else {
            cashLevel?.let { IntParser.parse(it) } ?: kotlin.run {
                -1
            }
        }
    }

    fun getNickNameForShow(): String {
        // An empty nickname shows as "U" followed by the uid, e.g. uid "42" gives "U42".
        return if (TextUtils.isEmpty(nickName)) ("U$uid") else nickName.toString()
    }

    fun isMe(): Boolean {
        // Delegates the comparison of the current UserManager instance against this uid to
        // IdentityMatcher.matchesName.
        return IdentityMatcher.matchesName(UserManager.instance, uid)
    }

    fun getUidInt(): Int {
        return try {
            // A null or non-numeric uid ends in the catch and yields 0, e.g. "abc" gives 0.
            uid!!.toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getUserOnlineStatus(): OnlineStatus {
        // Maps the numeric user_status through the companion's Int overload.
        return getUserStatus(userStatus)
    }

    fun getUserType(): Int {
        // Anchors give 0 and every other user type gives 1.
        return if (isAnchor()) 0 else 1
    }

    fun getVipLevelInt(): Int {
        if (TextUtils.isEmpty(vipLevel)) return 0
        // A non-empty level counts only when checkIsVip holds; a non-VIP with vipLevel set still
        // returns 0.
        if (checkIsVip()) return vipLevel!!.toInt()
        return 0
    }

    fun isAdmin(): Boolean {
        return StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("adm(in"), false)
    }

    fun isAnchor(): Boolean {
        // True if utype contains any one of three marker-stripped anchor texts.
        return StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("t_a(nch)or"), false) || StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("c_a(nch)or"), false) || StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("l_a(nch)or"), false)
    }

    fun isCampaignUser(): Boolean {
        // Each of the fixed-uid checks compares the uid string exactly, so "099999998" does not
        // match.
        return "99999998" == uid
    }

    fun isDeleted(): Boolean {
        // Either of the two status texts marks the user as deleted.
        return "deleted" == status || "temp_delete" == status
    }

    fun isExoticAnchor(): Boolean {
        return "exotic_anchor" == anchorType
    }

    fun isFemale(): Boolean {
        return StringUtils.containsText(this.gender, MarkerStrings.removeMarkers("F"), false)
    }


    fun isGameUser(): Boolean {
        return "99999996" == uid
    }

    fun isInteractiveUser(): Boolean {
        return "99999997" == uid
    }

    fun isInterviewee(): Boolean {
        return StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("int(erv)iew*ee"), false)
    }

    fun isLiveShowAnchor(): Boolean {
        return "live_show_anchor" == anchorType
    }

    fun isMale(): Boolean {
        return StringUtils.containsText(this.gender, MarkerStrings.removeMarkers("M"), false)
    }

    fun isOfficialUser(): Boolean {
        return "99999999" == uid
    }

    fun isPartyAnchor(): Boolean {
        return "party_anchor" == anchorType
    }

    fun isRobotUser(): Boolean {
        return StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("rob(ot"), false)
    }

    fun isUser(): Boolean {
        // True if utype contains either of two marker-stripped texts; getLevel and getLevelV2 use
        // this to choose cash level over specie or income level.
        return StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("use(r"), false)
                || StringUtils.containsText(this.utype, MarkerStrings.removeMarkers("use(r_r)obo*t"), false)
    }

    fun mergeUserInfo(other: UserProperties) {
        // uid, utype and gender are always overwritten, even with null. Most other fields are
        // copied only when the other value is non-empty, and age and birthday only when positive.
        uid = other.uid
        utype = other.utype
        gender = other.gender
        // Values are read through the other instance's getters, so fallbacks apply. For an
        // official uid, avatarUrl yields the AvatarUrlHolder value rather than the stored one.
        if (other.nickName != null && other.nickName?.length != 0)
            nickName = other.nickName
        if (other.avatarUrl != null && (other.avatarUrl?.length != 0))
            avatarUrl = other.avatarUrl
        if (other.country != null && (other.country?.length != 0))
            country = other.country
        if (other.state != null && (other.state?.length != 0))
            state = other.state
        if (other.city != null && (other.city?.length != 0))
            city = other.city
        if (other.sysLanguage != null && (other.sysLanguage?.length != 0))
            sysLanguage = other.sysLanguage
        if (other.isOnline != null && other.isOnline?.length != 0)
            isOnline = other.isOnline
        if (other.isBusy != null && other.isBusy?.length != 0)
            this.isBusy = other.isBusy
        if (other.age > 0) this.age = other.age
        if (other.birthday > 0) this.birthday = other.birthday
        if (other.videoCallPrice != null && other.videoCallPrice?.length != 0)
            videoCallPrice = other.videoCallPrice
        if (other.displayVideoCallPrice != null && (other.displayVideoCallPrice?.length != 0))
            displayVideoCallPrice = other.displayVideoCallPrice
    }

    /**
     * Kotlin names the generated setter for an is-prefixed property without the prefix, so these
     * explicit setters provide the setIsX names.
     */
    fun setIsBusy(isBusy: String?) {
        this.isBusy = isBusy
    }

    fun setIsOnline(isOnline: String?) {
        this.isOnline = isOnline
    }

    fun setIsVip(isVip: String?) {
        this.isVip = isVip
    }

    companion object {

        fun getUserStatus(status: Int): OnlineStatus {
            // Codes 1 to 5 map to Online, Offline, Busy, Live and Party. Any other code, such as 0
            // or 6, reads as Offline.
            return when (status) {
                1 -> OnlineStatus.Online
                2 -> OnlineStatus.Offline
                3 -> OnlineStatus.Busy
                4 -> OnlineStatus.Live
                5 -> OnlineStatus.Party
                else -> OnlineStatus.Offline
            }
        }

        fun getUserStatus(isOnline: Boolean, roomType: RoomType?): OnlineStatus {
            // The room type decides first. Only NONE consults isOnline, and a null room type reads
            // as Online whatever isOnline is.
            return when (roomType) {
                RoomType.CALL -> OnlineStatus.Busy
                RoomType.LIVE -> OnlineStatus.Live
                RoomType.NONE -> if (isOnline) OnlineStatus.Online else OnlineStatus.Offline
                RoomType.PARTY -> OnlineStatus.Party
                null -> OnlineStatus.Online
            }
        }

    }
}
