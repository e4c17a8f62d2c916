/*
 * Describes a user profile parsed from JSON, covering levels, user type and nested decoration, fan
 * and intimacy data from shared model classes. The utype string drives both derived answers:
 * displayLevel picks one of the two level fields, and isAnchor tests utype against a set of anchor
 * type codes. Both compare through TextCompare.equalsText against decoded constants. Equality and
 * hashCode cover all thirteen serialized fields but not the derived displayLevel, and
 * getAvatarFrame hands the lookup to the decoration data.
 */
package app.live.model

import app.text.StringDecoder
import app.strings.StringUtils as TextCompare
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo

class UserProfile3 {
    @SerializedName("uid")
    val uid: String = StringDecoder.decode("")

    @SerializedName("age")
    val age: Int = 0

    @SerializedName("nickname")
    val nickname: String? = StringDecoder.decode("")

    @SerializedName("cash_level")
    val cashLevel: Int = 0

    @SerializedName("avatar_url")
    val avatarUrl: String? = StringDecoder.decode("")

    @SerializedName("specie_level")
    val specieLevel: Int = 0

    @SerializedName("utype")
    val utype: String? = StringDecoder.decode("")

    @SerializedName("country")
    val country: String? = StringDecoder.decode("")

    @SerializedName("gender")
    val gender: String? = StringDecoder.decode("")

    @SerializedName("role")
    val role: String? = StringDecoder.decode("")

    /**
     * This is the only var field. Because equals and hashCode read it, reassigning it while the
     * profile sits in a hash set or serves as a map key can make later lookups miss.
     */
    @SerializedName("package_items")
    var packageItems: PersonalDecorationsData? = null

    @SerializedName("member_info")
    val memberInfo: FansInfo? = null

    @SerializedName("intimacy_relation_info")
    val intimacyRelationInfo: IntimacyRelationInfo? = null


    // 按用户类型选择 cashLevel 或 specieLevel
    val displayLevel: Int
        get() = if (TextCompare.equalsText(utype, StringDecoder.decode("use(r"), false)
            || TextCompare.equalsText(utype, StringDecoder.decode("use(r_r)obo*t"), false)) {
            // This branch is taken when utype matches either of the two decoded type codes tested
            // above, and any other value falls through to specieLevel.
            cashLevel
        } else {
            specieLevel
        }
    /**
     * Returns true when utype matches any one of the three decoded anchor codes; the checks
     * short-circuit from left to right, so the first match decides.
     */
    fun isAnchor(): Boolean = TextCompare.equalsText(utype, StringDecoder.decode("t_a(nch)or"), false)
            || TextCompare.equalsText(utype, StringDecoder.decode("c_a(nch)or"), false)
            || TextCompare.equalsText(utype, StringDecoder.decode("l_a(nch)or"), false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile3) return false

        if (uid != other.uid) return false
        if (age != other.age) return false
        if (nickname != other.nickname) return false
        if (cashLevel != other.cashLevel) return false
        if (avatarUrl != other.avatarUrl) return false
        if (specieLevel != other.specieLevel) return false
        if (utype != other.utype) return false
        if (country != other.country) return false
        if (gender != other.gender) return false
        if (role != other.role) return false
        // Nested objects are compared with their own equals, so equality here depends on how
        // PersonalDecorationsData, FansInfo and IntimacyRelationInfo define it.
        if (packageItems != other.packageItems) return false
        if (memberInfo != other.memberInfo) return false
        if (intimacyRelationInfo != other.intimacyRelationInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + age
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + cashLevel
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + specieLevel
        result = 31 * result + (utype?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (packageItems?.hashCode() ?: 0)
        result = 31 * result + (memberInfo?.hashCode() ?: 0)
        result = 31 * result + (intimacyRelationInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns null when packageItems is null; otherwise the frame lookup is left to
     * PersonalDecorationsData.
     */
    fun getAvatarFrame(): BagResItem? = packageItems?.getAvatarFrame()
    /**
     * Concatenates a decoded prefix with every field, and the two nested-object labels are decoded
     * separately before their values are appended.
     */
    override fun toString(): String {
        return StringDecoder.decode("Adm(inI)nfo*(ui+d=") + "$uid, a(ge=$age, n(ick)Nam*e=$nickname, c(ash)Lev*el=$cashLevel, " +
                "a(vat)arU*rl=$avatarUrl, s(pec)ieL*eve+l=$specieLevel, u(Typ)e=$utype, " +
                "c(oun)try*=$country, g(end)er=$gender, r(ole)=$role, p(ers)ona*lDe+cor,ati-ons.=$packageItems" +
                StringDecoder.decode(", f(ans)Inf*o=") + "$memberInfo" +
                StringDecoder.decode(", i(nti)mac*yRe+lat,ion-Inf.o=") + "$intimacyRelationInfo)"
    }


}
