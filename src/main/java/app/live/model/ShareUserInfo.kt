/*
 * Describes a user as Gson maps it from JSON: profile strings, two level strings, status,
 * decorations, fan membership and intimacy relation. Every field except canShare is a val, and
 * outside code can only clear canShare through clearCanShare, so after parsing the object stays
 * fixed apart from that flag. The private userType drives both isAnchor and the choice of which
 * private level string getLevelValue parses, so those two methods are how callers see the type and
 * the level. equals, hashCode and toString all cover the same fourteen fields.
 */
package app.live.model

import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import app.format.BooleanAppender as BooleanFormatter
import app.socket.FieldFormatter2
import parse.IntParser as NumberParser
import app.strings.StringUtils as StringMatcher
import app.text.AppHelper

class ShareUserInfo {

    @SerializedName("avatar_url")
    val avatarUrl: String? = AppHelper.removeMarkers("")

    @get:JvmName("getCanShare")
    @SerializedName("can_share")
    var canShare: Boolean = false
        private  set

    /**
     * cashLevel and specieLevel stay private strings, and callers get them only as a parsed Int
     * through getLevelValue.
     */
    @SerializedName("cash_level")
    private val cashLevel: String? = null

    @SerializedName("country")
    private val country: String? = AppHelper.removeMarkers("")

    @SerializedName("gender")
    val gender: String? = AppHelper.removeMarkers("")

    @SerializedName("nickname")
    val nickname: String? = AppHelper.removeMarkers("")

    @SerializedName("package_items")
    val packageItems: PersonalDecorationsData? = null

    @SerializedName("role")
    val role: String? = AppHelper.removeMarkers("")

    @SerializedName("specie_level")
    private val specieLevel: String? = null

    @SerializedName("uid")
    val uid: String? = AppHelper.removeMarkers("")

    @SerializedName("user_status")
    val userStatus: Int = 0

    /**
     * userType is private and is read only by isAnchor and getLevelValue, besides equals, hashCode
     * and toString.
     */
    @SerializedName("utype")
    private val userType: String? = AppHelper.removeMarkers("")

    @get:JvmName("getMemberInfo")
    @SerializedName("member_info")
    val memberInfo: FansInfo? = null

    @get:JvmName("getIntimacyRelationInfo")
    @SerializedName("intimacy_relation_info")
    val intimacyRelationInfo: IntimacyRelationInfo? = null

    /**
     * True when userType equals any one of three anchor type strings, each checked through
     * StringMatcher with false as its third argument; the checks short-circuit on the first match.
     */
    fun isAnchor() =
        (StringMatcher.equalsText(userType, AppHelper.removeMarkers("t_a(nch)or"), false) || StringMatcher.equalsText(
            userType, AppHelper.removeMarkers("c_a(nch)or"), false
        ) || StringMatcher.equalsText(userType, AppHelper.removeMarkers("l_a(nch)or"), false))

    /**
     * The only way outside code can change canShare, and it can only turn the flag off.
     */
    fun clearCanShare() {
        canShare = false
    }

    // Users and robots are leveled by cash level, everyone else by specie level; -1 when missing or not a number
    fun getLevelValue(): Int {
        // Two type strings select cashLevel, and any other type reads specieLevel. A null level
        // string skips the parser entirely through let, while a null result from the parser meets
        // the same elvis, so both cases give -1.
        return if (StringMatcher.equalsText(userType, AppHelper.removeMarkers("use(r"), false) ||
            StringMatcher.equalsText(userType, AppHelper.removeMarkers("use(r_r)obo*t"), false)
        ) {
            cashLevel?.let { NumberParser.parseIntOrNull(it) } ?: -1
        } else {
            specieLevel?.let { NumberParser.parseIntOrNull(it) } ?: -1
        }
    }

    /**
     * Compares all fourteen fields, the private ones included, so two users that differ only in
     * level strings or type are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareUserInfo) return false
        val that = other
        if (this.avatarUrl != that.avatarUrl) return false
        if (this.canShare != that.canShare) return false
        if (this.cashLevel != that.cashLevel) return false
        if (this.country != that.country) return false
        if (this.gender != that.gender) return false
        if (this.nickname != that.nickname) return false
        if (this.packageItems != that.packageItems) return false
        if (this.role != that.role) return false
        if (this.specieLevel != that.specieLevel) return false
        if (this.uid != that.uid) return false
        if (this.userStatus != that.userStatus) return false
        if (this.userType != that.userType) return false
        if (this.memberInfo != that.memberInfo) return false
        if (this.intimacyRelationInfo != that.intimacyRelationInfo) return false
        return true
    }

    /**
     * Uses the same field order as equals. Nullable fields add 0 when null, canShare adds its
     * Boolean hash, and userStatus adds its raw Int.
     */
    override fun hashCode(): Int {
        var result = avatarUrl?.hashCode() ?: 0
        result = 31 * result + canShare.hashCode()
        result = 31 * result + (cashLevel?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (packageItems?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (specieLevel?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + userStatus
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (memberInfo?.hashCode() ?: 0)
        result = 31 * result + (intimacyRelationInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(AppHelper.removeMarkers("Sha(reU)ser*Inf+o(a,vat-arU.rl="))
            FieldFormatter2.appendTexts(this, avatarUrl, ", c(anS)har*e=")
            BooleanFormatter.appendBoolean(this, canShare, ", c(ash)Lev*el=")
            FieldFormatter2.appendTexts(this, cashLevel, ", c(oun)try*=")
            FieldFormatter2.appendTexts(this, country, ", g(end)er=")
            FieldFormatter2.appendTexts(this, gender, ", n(ick)nam*e=")
            FieldFormatter2.appendTexts(this, nickname, ", p(ack)age*Ite+ms=")
            append(packageItems)
            append(AppHelper.removeMarkers(", r(ole)="))
            FieldFormatter2.appendTexts(this, role, ", s(pec)ieL*eve+l=")
            FieldFormatter2.appendTexts(this, specieLevel, ", u(id=")
            FieldFormatter2.appendTexts(this, uid, ", u(ser)Sta*tus+=")
            EW.Fv(this, userStatus, ", u(Typ)e=")
            FieldFormatter2.appendTexts(this, userType, ", f(ans)Inf*o=")
            // memberInfo and intimacyRelationInfo are appended directly, so each prints its own
            // toString or null, and the trailing ')' closes the output.
            append(memberInfo)
                .append(AppHelper.removeMarkers(", i(nti)mac*yRe+lat,ion-Inf.o=")).append(intimacyRelationInfo)
                .append(')')
        }
    }
}
