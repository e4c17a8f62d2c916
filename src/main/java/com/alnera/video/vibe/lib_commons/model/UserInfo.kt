package com.alnera.video.vibe.lib_commons.model

import collection.EmptyItems
import com.alnera.video.vibe.data.model.user.Country
import com.alnera.video.vibe.data.model.user.UserInfo as PbUserInfo
import com.alnera.video.vibe.lib_commons.model.user.toLocalModel as toLocalIntimacyRelationInfo
import app.decoration.UserInfo2
import defaults.AlarmNotifyResponse
import defaults.CameraController
import parse.IntParser
import app.text.AppHelper

const val TABLE_USER_INFO = "user_info"

/**
 * A null liveId becomes the empty result, and a missing intimacy relation stays null.
 */
fun UserInfo2.toLocalModel(liveId: String?): UserInfo {
    val info = UserInfo()
    info.uid = uid.toString()
    info.nickName = nickName
    info.utype = utype
    info.avatarUrl = avatarUrl
    info.specieLevel = specieLevel.toString()
    info.cashLevel = cashLevel.toString()
    info.userStatus = userStatus
    info.specFollowStatus = specFollowStatus
    info.status = status
    info.trader = trader
    info.msgGroup = msgGroup
    info.countryIcon = countryIcon
    val intimacy = intimacyRelationInfo
    info.intimacyRelationInfo = intimacy?.toLocalIntimacyRelationInfo()
    info.liveId = liveId ?: AppHelper.removeMarkers("")
    return info
}

fun UserInfo.toPbModel(): PbUserInfo {
    // A null or non-numeric uid becomes 0, while the raw uid string is still passed on unchanged.
    val uidValue = IntParser.parseLongOrNull(uid) ?: 0L
    val nickNameText = nickName ?: AppHelper.removeMarkers("")
    val avatarUrlText = avatarUrl ?: AppHelper.removeMarkers("")
    // Only exactly "M" or "F" match; null, lower case or anything else maps to None.
    val pbGender = when (gender) {
        "M" -> CameraController.Male
        "F" -> CameraController.Female
        else -> CameraController.None
    }
    // A country is only sent when both the icon and the state are known
    val country = if (countryIcon != null && state != null) {
        // Both values are non-null here, so the fallbacks never apply; state fills two slots.
        Country(
            countryIcon ?: AppHelper.removeMarkers(""),
            state ?: AppHelper.removeMarkers(""),
            state ?: AppHelper.removeMarkers(""),
            0
        )
    } else {
        null
    }
    // Non-positive birthdays and ages count as unset
    val birthdayText = birthday.takeIf { it > 0L }?.toString() ?: AppHelper.removeMarkers("")
    val ageValue = age.takeIf { it > 0 } ?: 0
    val introText = intro ?: AppHelper.removeMarkers("")
    val sysLanguageText = sysLanguage ?: AppHelper.removeMarkers("")
    val utypeText = utype ?: AppHelper.removeMarkers("")
    // Null or non-numeric levels become 0.
    val cashLevelValue = cashLevel?.let { IntParser.parseLongOrNull(it) } ?: 0L
    val specieLevelValue = specieLevel?.let { IntParser.parseLongOrNull(it) } ?: 0L
    // Only the exact string "1" counts as online.
    val online = isOnline == "1"
    // A null or unrecognised status falls back to NORMAL.
    val accountState = when (status) {
        AppHelper.removeMarkers("del(ete)d") -> AlarmNotifyResponse.DELETE
        AppHelper.removeMarkers("blo(ck") -> AlarmNotifyResponse.BLOCK
        AppHelper.removeMarkers("tem(p_d)ele*te") -> AlarmNotifyResponse.TEMP_DELETE
        else -> AlarmNotifyResponse.NORMAL
    }
    return PbUserInfo(
        uidValue,
        nickNameText,
        avatarUrlText,
        pbGender,
        uid,
        country,
        birthdayText,
        ageValue,
        introText,
        sysLanguageText,
        utypeText,
        cashLevelValue,
        specieLevelValue,
        online,
        accountState,
        EmptyItems
    )
}
