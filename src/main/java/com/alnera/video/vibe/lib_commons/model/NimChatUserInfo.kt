/*
 * Chat user profile read and written by Gson through the SerializedName keys. The three
 * fromUserInfo overloads each return a new instance built from another user model and leave the
 * receiver unchanged. The derived properties isFemale, isAnchor, isUser and level read only
 * gender, utype and the two level strings; level uses isUser to choose which level string to
 * parse.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsDataKt
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import app.session.UserPackage
import serialization.SerializationRule
import app.text.AppHelper

data class NimChatUserInfo @JvmOverloads constructor(
    @SerializedName("uid")
    var uid: String = AppHelper.decode(""),
    @SerializedName("nickname")
    var nickName: String? = null,
    @SerializedName("utype")
    var utype: String? = null,
    @SerializedName("specie_level")
    var specieLevel: String? = null,
    @SerializedName("cash_level")
    var cashLevel: String? = null,
    @SerializedName("member_info")
    var memberInfo: FansInfo? = null,
    @SerializedName("package_items")
    var personalDecorations: PersonalDecorationsData? = null,
    @SerializedName("intimacy_relation_info")
    var intimacyRelationInfo: IntimacyRelationInfo? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("is_new_game_user")
    var isNewGameUser: Boolean = false,
)
{
    /**
     * Builds from a UserPackage, taking decorations from its packageItem when present. Kotlin's
     * toString on a null receiver returns "null", so a missing userInfo gives uid, specieLevel and
     * cashLevel the text "null" rather than null.
     */
    fun fromUserInfo(userPackage: UserPackage): NimChatUserInfo = run {
        val userInfo = userPackage.userInfo
        val packageItem = userPackage.packageItem

        NimChatUserInfo(
            uid            = userInfo?.uid.toString(),
            nickName       = userInfo?.nickname,
            utype          = userInfo?.uType,
            specieLevel    = userInfo?.specieLevel.toString(),
            cashLevel      = userInfo?.wealthLevel.toString(),
            memberInfo     = null,
            personalDecorations = packageItem?.let { PersonalDecorationsDataKt.toPersonalDecorationsData(it) },
            intimacyRelationInfo = null,
            gender         = userInfo?.getGenderCode(),
            isNewGameUser  = false
        )
    }

    /**
     * Returns null when info is null. The numeric uid and levels become strings, while
     * decorations, intimacy and isNewGameUser keep their constructor defaults.
     */
    fun fromUserInfo(info: com.alnera.video.vibe.data.model.user.UserInfo?, memberInfo: FansInfo? = null): NimChatUserInfo? {
        info ?: return null
       return NimChatUserInfo(uid = info.uid.toString(), nickName = info.nickname, utype = info.uType, specieLevel = info.specieLevel.toString(), cashLevel = info.wealthLevel.toString(), gender = info.getGenderCode(), memberInfo = memberInfo)
    }

    /**
     * Copies info field by field, and each non-null argument wins over the matching field of info.
     * For example, passing memberInfo = null keeps info.memberInfo, while a non-null value
     * replaces it.
     */
    fun fromUserInfo(info: UserInfo, memberInfo: FansInfo? = null, personalDecorations: PersonalDecorationsData? = null, intimacyRelationInfo: IntimacyRelationInfo? = null, isNewGameUser: Boolean): NimChatUserInfo {
        return NimChatUserInfo(uid = info.uid ?: AppHelper.decode(""), nickName = info.nickName, utype = info.utype, specieLevel = info.specieLevel, cashLevel = info.cashLevel, gender = info.gender,
            memberInfo = memberInfo ?: info.memberInfo, personalDecorations =  personalDecorations ?: info.personalDecorations, intimacyRelationInfo = intimacyRelationInfo?: info.intimacyRelationInfo, isNewGameUser = isNewGameUser)
    }

    @get:SerializationRule(serialize = false)
    val isFemale: Boolean
        get() = gender == "F"


    /**
     * Case-sensitive comparison against three decoded type strings.
     */
    @get:SerializationRule(serialize = false)
    val isAnchor: Boolean
        get() = utype.equals(AppHelper.decode("t_a(nch)or"), ignoreCase = false) ||
                utype.equals(AppHelper.decode("c_a(nch)or"), ignoreCase = false) ||
                utype.equals(AppHelper.decode("l_a(nch)or"), ignoreCase = false)

    @get:SerializationRule(serialize = false)
    val isUser: Boolean
        get() = utype.equals(AppHelper.decode("use(r"), ignoreCase = false) || utype.equals(AppHelper.decode("use(r_r)obo*t"), ignoreCase = false)

    /**
     * Users are ranked by cash level and everyone else by specie level. For example, cashLevel
     * "12" gives 12, while null or "abc" gives -1.
     */
    @get:SerializationRule(serialize = false)
    val level: Int
        get() = if (isUser) {
            cashLevel?.let { it.toIntOrNull() } ?: -1
        } else {
            specieLevel?.let { it.toIntOrNull() } ?: -1
        }
}
