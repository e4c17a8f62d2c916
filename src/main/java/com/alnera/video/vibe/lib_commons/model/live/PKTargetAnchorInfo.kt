/*
 * Describes the opposing anchor in a PK match as a Gson-mapped, Serializable record of profile,
 * status and room identifiers. Three read-only properties derive busy, female and male flags from
 * the raw status and gender fields on every access. equals and hashCode are written out by hand
 * over all fourteen constructor fields, so the two must be kept in step whenever a field is added
 * or removed, and toString assembles a labelled dump field by field.
 */
package com.alnera.video.vibe.lib_commons.model.live

import app.format.BooleanAppender
import textformat.StringAppender
import app.config8.OnlineStatus
import app.strings.StringUtils
import app.text.AppHelper
import textformat.StringAppender as ObjectAppender
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserProperties

import java.io.Serializable

data class PKTargetAnchorInfo(
    @SerializedName("anchor_uid")
    val anchorUid: String? = AppHelper.removeMarkers(""),
    @SerializedName("nickname") val nickname: String? = AppHelper.removeMarkers(""),
    @SerializedName("avatar_url") val avatarUrl: String? = AppHelper.removeMarkers(""),
    @SerializedName("country") val country: String? = AppHelper.removeMarkers(""),
    @SerializedName("country_code") val countryCode: String? = AppHelper.removeMarkers(""),
    @SerializedName("gender") val gender: String? = AppHelper.removeMarkers(""),
    @SerializedName("age") var age: Int = 0,
    @SerializedName("show_free_card_tag") val showFreeCardTag: Boolean? = false,
    @SerializedName("anchor_level") val anchorLevel: Int = 0,
    @SerializedName("user_status") var userStatus: Int = 0,
    @SerializedName("can_experience_call") var canExperienceCall: Boolean = false,
    @SerializedName("token") val token: String? = AppHelper.removeMarkers(""),
    @SerializedName("room_id") val roomId: String? = AppHelper.removeMarkers(""),
    @SerializedName("live_id") val liveId: String? = AppHelper.removeMarkers(""),
) : Serializable {

    /**
     * The raw integer is first mapped by UserProperties.getUserStatus, and only the Busy result
     * counts; any other mapped status gives false.
     */
    val isBusyStatus: Boolean
        get() = UserProperties.getUserStatus(userStatus) == OnlineStatus.Busy

    val isFemale: Boolean
        get() = StringUtils.equalsText(gender, AppHelper.removeMarkers("F"), false)

    /**
     * isFemale and isMale test separate texts, so a gender matching neither leaves both false.
     */
    val isMale: Boolean
        get() = StringUtils.equalsText(gender, AppHelper.removeMarkers("M"), false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PKTargetAnchorInfo) {
            return false
        }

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
        if (token != other.token) return false
        if (roomId != other.roomId) return false
        if (liveId != other.liveId) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so null strings and a null
        // showFreeCardTag hash without throwing; Int fields are added directly.
        var result = anchorUid.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + age
        result = 31 * result + showFreeCardTag.hashCode()
        result = 31 * result + anchorLevel
        result = 31 * result + userStatus
        result = 31 * result + canExperienceCall.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + liveId.hashCode()
        return result
    }

    /**
     * Each helper call receives the builder, one field value and the label text that precedes the
     * next field, so the call order fixes the field order in the output and labels must move with
     * their neighbours.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("PKT(arg)etA*nch+orI,nfo-(an.cho/rUi0d="))
        StringAppender.appendString(builder, anchorUid, ", n(ick)nam*e=")
        StringAppender.appendString(builder, nickname, ", a(vat)arU*rl=")
        StringAppender.appendString(builder, avatarUrl, ", c(oun)try*=")
        StringAppender.appendString(builder, country, ", c(oun)try*Cod+e=")
        StringAppender.appendString(builder, countryCode, ", g(end)er=")
        StringAppender.appendString(builder, gender, ", a(ge=")
        EW.Fv(builder, age, ", s(how)Fre*eCa+rdT,ag=")
        ObjectAppender.appendValue(builder, showFreeCardTag, ", a(nch)orL*eve+l=")
        EW.Fv(builder, anchorLevel, ", u(ser)Sta*tus+=")
        EW.Fv(builder, userStatus, ", c(anE)xpe*rie+nce,Cal-l=")
        BooleanAppender.appendBoolean(builder, canExperienceCall, ", t(oke)n=")
        StringAppender.appendString(builder, token, ", r(oom)Id=")
        StringAppender.appendString(builder, roomId, ", l(ive)Id=")
        return cD5_2.zo(builder, liveId, ')')
    }
}
