/*
 * Holds a Gson-mapped user profile: identity and display strings, three level strings, a role,
 * gender and utype, plus nested decoration, member and intimacy objects. isAnchor reads utype and
 * decides which level string level parses, so both computed values follow any change to utype,
 * specieLevel or cashLevel. equals, hashCode and toString each cover all fifteen mapped fields in
 * declaration order, so a field added to one must be added to the others. The class is open, and
 * equals accepts any subclass instance but compares only these fields.
 */
package app.live.model

import app.strings.StringUtils
import kotlin.text.toIntOrNull as parseIntOrNull
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo

open class UserProfile2 {

    val isAnchor: Boolean
        get() {
            // True when StringUtils.containsIgnoreCase finds any of three marker-stripped patterns
            // in utype; the checks run in order and stop at the first match, and utype starts as
            // null, unlike the other strings.
            return StringUtils.containsIgnoreCase(utype, StringDecoder.AppHelper.removeMarkers("t_a(nch)or"), false)
                || StringUtils.containsIgnoreCase(utype, StringDecoder.AppHelper.removeMarkers("c_a(nch)or"), false)
                || StringUtils.containsIgnoreCase(utype, StringDecoder.AppHelper.removeMarkers("l_a(nch)or"), false)
        }

    // Anchors use the specie level, everyone else the cash level; -1 when missing or not a number
    val level: Int
        get() {
            // There is no fallback between the two: an anchor with a missing specieLevel gets -1
            // even if cashLevel holds a number. Example: cashLevel "12" for a non-anchor gives 12,
            // while "12a" gives -1 because toIntOrNull returns null.
            return if (isAnchor) {
                // parseIntOrNull is kotlin.text.toIntOrNull under an import alias.
                specieLevel?.parseIntOrNull() ?: -1
            } else {
                cashLevel?.parseIntOrNull() ?: -1
            }
        }

    @SerializedName("uid")
    var uid: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("nickname")
    var nickname: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("avatar_url")
    var avatarUrl: String? = StringDecoder.AppHelper.removeMarkers("")

    /**
     * Kept as text; nothing here parses it.
     */
    @SerializedName("age")
    var age: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("country")
    var country: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("cash_level")
    var cashLevel: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("specie_level")
    var specieLevel: String? = StringDecoder.AppHelper.removeMarkers("")

    /**
     * Mapped and compared, but level never reads it.
     */
    @SerializedName("income_level")
    var incomeLevel: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("role")
    var role: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("gender")
    var gender: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("utype")
    var utype: String? = null

    @SerializedName("package_items")
    var packageItems: PersonalDecorationsData? = null

    /**
     * memberInfo, intimacyInfo and intimacyRelationInfo are val, so Kotlin code cannot reassign
     * them, whereas packageItems is var.
     */
    @SerializedName("member_info")
    val memberInfo: FansInfo? = null

    /**
     * Gson maps the intimacy_info object onto ScoreRank.
     */
    @SerializedName("intimacy_info")
    val intimacyInfo: ScoreRank? = null

    @SerializedName("intimacy_relation_info")
    val intimacyRelationInfo: IntimacyRelationInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is check rather than a class comparison, so a subclass instance can equal a
        // plain UserProfile2 with the same field values.
        if (other !is UserProfile2) return false

        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        if (age != other.age) return false
        if (country != other.country) return false
        if (cashLevel != other.cashLevel) return false
        if (specieLevel != other.specieLevel) return false
        if (incomeLevel != other.incomeLevel) return false
        if (role != other.role) return false
        if (gender != other.gender) return false
        if (utype != other.utype) return false
        if (packageItems != other.packageItems) return false
        if (memberInfo != other.memberInfo) return false
        if (intimacyInfo != other.intimacyInfo) return false
        if (intimacyRelationInfo != other.intimacyRelationInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fifteen fields as equals, with each null one adding 0, so objects that are
        // equal under equals hash alike.
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (cashLevel?.hashCode() ?: 0)
        result = 31 * result + (specieLevel?.hashCode() ?: 0)
        result = 31 * result + (incomeLevel?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (utype?.hashCode() ?: 0)
        result = 31 * result + (packageItems?.hashCode() ?: 0)
        result = 31 * result + (memberInfo?.hashCode() ?: 0)
        result = 31 * result + (intimacyInfo?.hashCode() ?: 0)
        result = 31 * result + (intimacyRelationInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            // Labels pass through removeMarkers before they are appended; values, nested objects
            // included, use their own toString, and null values show as null.
            append(StringDecoder.AppHelper.removeMarkers("Roo(mFa)nsM*emb+ers,(ui-d=")).append(uid)
                .append(StringDecoder.AppHelper.removeMarkers(", n(ick)Nam*e=")).append(nickname)
                .append(StringDecoder.AppHelper.removeMarkers(", a(vat)arU*rl=")).append(avatarUrl)
                .append(StringDecoder.AppHelper.removeMarkers(", a(ge=")).append(age)
                .append(StringDecoder.AppHelper.removeMarkers(", c(oun)try*=")).append(country)
                .append(StringDecoder.AppHelper.removeMarkers(", c(ash)Lev*el=")).append(cashLevel)
                .append(StringDecoder.AppHelper.removeMarkers(", s(pec)ieL*eve+l=")).append(specieLevel)
                .append(StringDecoder.AppHelper.removeMarkers(", i(nco)meL*eve+l=")).append(incomeLevel)
                .append(StringDecoder.AppHelper.removeMarkers(", r(ole)=")).append(role)
                .append(StringDecoder.AppHelper.removeMarkers(", g(end)er=")).append(gender)
                .append(StringDecoder.AppHelper.removeMarkers(", u(typ)e=")).append(utype)
                .append(StringDecoder.AppHelper.removeMarkers(", p(ers)ona*lDe+cor,ati-ons.=")).append(packageItems)
                .append(StringDecoder.AppHelper.removeMarkers(", f(ans)Inf*o=")).append(memberInfo)
                .append(StringDecoder.AppHelper.removeMarkers(", i(nti)mac*yIn+fo=")).append(intimacyInfo)
                .append(StringDecoder.AppHelper.removeMarkers(", i(nti)mac*yRe+lat,ion-Inf.o=")).append(intimacyRelationInfo)
                .append(')')
        }
    }
}
