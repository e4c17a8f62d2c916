/*
 * Models a user summary read from JSON by Gson, and derives display values from its raw fields.
 * fromEntry builds one from a UserInfo. The helpers resolve the avatar, pick and parse the level,
 * map the status code to an OnlineStatus, and test utype and status against fixed strings.
 * getLevel depends on isUser, so a change to the user type strings also changes which level field
 * is read.
 */
package com.alnera.video.vibe.lib_commons.model.user

import app.config8.AvatarUrlHolder
import app.config8.OnlineStatus
import annotations.PropertyMarker
import app.text.removeMarkers
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import parse.parseInt
import text.containsText as textEquals

/**
 * Every parameter has a default, so a missing JSON key or a partial constructor call still gives a
 * usable object. personalDecorations is the only var, so it can be replaced after construction.
 */
data class UserBasicInfo(
    @SerializedName("uid") val uid: String = "".removeMarkers(),
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("cash_level") val cashLevel: String? = null,
    @SerializedName("specie_level") val specieLevel: String? = null,
    @SerializedName("user_status") val userStatus: Int = 0,
    @SerializedName("utype") val utype: String? = null,
    @SerializedName("spec_follow_status") val specFollowStatus: String? = null,
    @SerializedName("is_trader") val isTrader: Boolean = false,
    @SerializedName("status") val status: String? = null,
    @SerializedName("msg_group") val msgGroup: String? = "2".removeMarkers(),
    @SerializedName("intimacy_relation_info") val intimacyRelationInfo: IntimacyRelationInfo? = null,
    @SerializedName("intimacy_im_reward_cd") val intimacyImRewardCd: Long? = null,
    @SerializedName("greeting_status") val greetingStatus: Int = -1,
    @property:PropertyMarker @SerializedName("style_protrude") val highWorth: Boolean = false,
    @SerializedName("is_feedback_user") val isFeedBackUser: Boolean = false,
    @SerializedName("named_status") val namedStatus: Int = 0,
    @SerializedName("premium_style_protrude") val premiumStyleProtrude: Boolean = false, /// 会员特权显示

 @SerializedName("package_item") var personalDecorations: PersonalDecorationsData? = null /// 个性化装扮
) {
    companion object {
        /**
         * Copies only the shared fields. intimacyImRewardCd, highWorth, isFeedBackUser,
         * namedStatus, premiumStyleProtrude and personalDecorations keep their defaults, and a
         * null uid falls back to the same removeMarkers default as the constructor.
         */
        fun fromEntry(it: UserInfo): UserBasicInfo {
            return UserBasicInfo(
                uid = it.uid ?: "".removeMarkers(),
                nickname = it.nickName,
                avatarUrl = it.avatarUrl,
                cashLevel = it.cashLevel,
                specieLevel = it.specieLevel,
                utype = it.utype,
                isTrader = it.isTrader,
                greetingStatus = it.greetingStatus,
                status = it.status,
                specFollowStatus = it.specFollowStatus,
                userStatus = it.userStatus,
                msgGroup = it.msgGroup,
                intimacyRelationInfo = it.intimacyRelationInfo,
            )
        }
    }

    // The official account is identified by a fixed uid
    private val isOfficialUser: Boolean
        get() = uid == "99999999"

    /**
     * The official account ignores its own avatarUrl and reads the current value held by
     * AvatarUrlHolder. Any other user gets avatarUrl, or the removeMarkers default when it is
     * null.
     */
    fun getDisplayAvatarUrl(): String {
        return if (isOfficialUser) {
            AvatarUrlHolder.avatarUrl.value
        } else {
            avatarUrl ?: "".removeMarkers()
        }
    }

    /**
     * isUser chooses the source: user types read cashLevel, and every other type reads
     * specieLevel. A null field, or a null result from parseInt, gives -1. For example, a non-user
     * with specieLevel null returns -1 even if cashLevel is set.
     */
    fun getLevel(): Int {
        return if (isUser) {
            cashLevel?.parseInt()
        } else {
            specieLevel?.parseInt()
        } ?: -1
    }

    /**
     * Delegates the mapping of the raw userStatus code to UserProperties, so this class holds no
     * status table of its own.
     */
    fun getUserOnlineState(): OnlineStatus {
        return UserProperties.getUserStatus(userStatus)
    }

    /**
     * True when utype matches any of three type strings through textEquals with false as its
     * second argument.
     */
    fun isAnchor(): Boolean {
        return utype.textEquals("t_a(nch)or".removeMarkers(), false) ||
            utype.textEquals("c_a(nch)or".removeMarkers(), false) ||
            utype.textEquals("l_a(nch)or".removeMarkers(), false)
    }

    /**
     * Only these two exact status values count as deleted. Any other value, null included, returns
     * false.
     */
    fun isDeleted(): Boolean {
        return status == "deleted" || status == "temp_delete"
    }

    /**
     * Matches either of two type strings. getLevel relies on this result to choose between
     * cashLevel and specieLevel.
     */
    val isUser: Boolean
        get() = utype.textEquals("use(r".removeMarkers(), false) ||
            utype.textEquals("use(r_r)obo*t".removeMarkers(), false)
}
