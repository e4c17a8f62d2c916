/*
 * Holds a user entry that Gson fills from the annotated JSON keys, plus helpers that classify it.
 * isAnchor and isUser test uType against separate constant sets, and getLevel uses isAnchor to
 * choose which level field to report. isMe checks the uid against UserManager.instance each time
 * it is read. toString, equals and hashCode all cover the same fifteen constructor fields, so a
 * new field must be added to all three.
 */
package com.alnera.video.vibe.lib_commons.model.search

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import app.shim.ServiceLoaderUtils
import app.user.UserManager
import app.format.BooleanAppender
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import app.text.StringUtils2 as StringUtils

/**
 * Most fields are var, and every one of them feeds hashCode. Changing one after the object is
 * placed in a hash-based set or map changes its hash, so it can no longer be found there.
 */
data class NewUserInfo (
    @SerializedName("uid")
    var uid: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("is_online")
    var isOnline: Int = 0,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("age")
    var age: Int = 0,
    @SerializedName("utype")
    val uType: String? = AppHelper.decode(""),
    @SerializedName("cash_level")
    val cashLevel: Int = 0,
    @SerializedName("specie_level")
    val specieLevel: Int = 0,
    @SerializedName("avatar_frame")
    val avatarFrame: BagResItem? = null,
    @SerializedName("is_pgc_anchor")
    var isPgcAnchor: Boolean = false,
    @SerializedName("room_type")
    var roomType: Int = 0,
    @SerializedName("live_id")
    var liveId: String = AppHelper.decode(""), // 直播id
) {

    // Anchors are ranked by specie level, everyone else by cash level
    fun getLevel(): Int {
        // A uType matching none of the anchor constants, including a user type or an unknown one,
        // falls to cashLevel. Both level fields default to 0 when the server omits them.
        return if (isAnchor()) {
            specieLevel
        } else {
            cashLevel
        }
    }

    fun isAnchor(): Boolean {
        // True when uType matches any of the three constants. The constants differ from those in
        // isUser, so a value can pass neither check.
        return (StringUtils.isEqual(uType, AppHelper.decode("t_a(nch)or"), false
            ) || StringUtils.isEqual(uType, AppHelper.decode("c_a(nch)or"), false
            ) || StringUtils.isEqual(uType, AppHelper.decode("l_a(nch)or"), false))
    }

    fun isFemale(): Boolean {
        // isFemale and isMale test different constants, so a gender that matches neither leaves
        // both false.
        return StringUtils.isEqual(gender, AppHelper.decode("F"), false)
    }

    fun isMale(): Boolean {
        return StringUtils.isEqual(gender, AppHelper.decode("M"), false)
    }

    /**
     * Recomputed on every access rather than stored, so it follows whichever user
     * UserManager.instance holds at that moment. It is not part of equals, hashCode or toString.
     */
    val isMe: Boolean get() = ServiceLoaderUtils.matchesName(UserManager.instance, uid)

    fun isUser(): Boolean {
        // Accepts either of two constants. A uType outside these and the anchor set is treated as
        // neither a user nor an anchor.
        return (StringUtils.isEqual(uType, AppHelper.decode("use(r"), false
            ) || StringUtils.isEqual(uType, AppHelper.decode("use(r_r)obo*t"), false))
    }

    /**
     * Uses the same chaining as the other helpers: each call appends one value and the label for
     * the next field, so calls must stay in field order.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("New(Use)rIn*fo(+uid,="))
        MessageLogFilter.appendString(builder, uid, ", n(ick)nam*e=")
        MessageLogFilter.appendString(builder, nickname, ", a(vat)ar=")
        MessageLogFilter.appendString(builder, avatar, ", c(oun)try*=")
        MessageLogFilter.appendString(builder, country, ", s(tat)us=")
        EW.Fv(builder, status, ", i(sOn)lin*e=")
        EW.Fv(builder, isOnline, ", g(end)er=")
        MessageLogFilter.appendString(builder, gender, ", a(ge=")
        EW.Fv(builder, age, ", u(Typ)e=")
        MessageLogFilter.appendString(builder, uType, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", s(pec)ieL*eve+l=")
        EW.Fv(builder, specieLevel, ", a(vat)arF*ram+e=")
        // avatarFrame is appended through its own toString, and StringBuilder writes "null" when
        // it is absent. That append carries no label, so the next line adds the label for
        // isPgcAnchor separately.
        builder.append(avatarFrame)
        builder.append(AppHelper.decode(", i(sPg)cAn*cho+r="))
        BooleanAppender.appendBoolean(builder, isPgcAnchor, ", r(oom)Typ*e=")
        EW.Fv(builder, roomType, ", l(ive)Id=")
        // The last call appends liveId and the closing ')', then returns the finished String.
        return cD5_2.zo(builder, liveId, ')')
    }

    /**
     * Compares all fifteen fields. avatarFrame is compared through BagResItem's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserInfo) return false

        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (country != other.country) return false
        if (status != other.status) return false
        if (isOnline != other.isOnline) return false
        if (gender != other.gender) return false
        if (age != other.age) return false
        if (uType != other.uType) return false
        if (cashLevel != other.cashLevel) return false
        if (specieLevel != other.specieLevel) return false
        if (avatarFrame != other.avatarFrame) return false
        if (isPgcAnchor != other.isPgcAnchor) return false
        if (roomType != other.roomType) return false
        if (liveId != other.liveId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + isOnline
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (uType?.hashCode() ?: 0)
        result = 31 * result + cashLevel
        result = 31 * result + specieLevel
        result = 31 * result + (avatarFrame?.hashCode() ?: 0)
        // Boolean terms use 1231 for true and 1237 for false, matching java.lang.Boolean.hashCode.
        // If result were 0 here, true would give 1231.
        result = 31 * result + if (isPgcAnchor) 1231 else 1237
        result = 31 * result + roomType
        // liveId is non-null String, so it needs no null fallback, unlike the nullable fields
        // above.
        result = 31 * result + liveId.hashCode()
        return result
    }

}
