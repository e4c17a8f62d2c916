/*
 * Gson model of a user profile with levels, location parts, membership, decorations and intimacy
 * data, plus three derived getters. isAnchor and displayLevel both test userType against decoded
 * markers through StringUtils.containsIgnoreCase, and location falls back across state, city and
 * country. equals, hashCode and toString each walk all twenty-two mapped fields in the same order,
 * so adding a field means updating all three.
 */
package app.live.model

import app.crash.launch.ListFieldFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import app.strings.StringUtils

class UserInfo6 {
    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("age")
    private val age: Int = 0

    @SerializedName("avatar_url")
    val avatarUrl: String? = null

    @SerializedName("cash_level")
    private val cashLevel: Int = 0

    /**
     * Private; location reads it as the last fallback, and the value methods also use it.
     */
    @SerializedName("country")
    private val country: String? = null

    /**
     * Stored as a Long, which is why hashCode folds it into an Int instead of adding it directly.
     */
    @SerializedName("enter_time")
    private val enterTime: Long = 0

    @SerializedName("gender")
    val gender: String? = null

    @SerializedName("income_level")
    private val incomeLevel: Int = 0

    /**
     * Typed as Any?, so Gson fills it with a generic JSON-shaped object (map, list, string, number
     * or boolean), and equality follows that object's own equals.
     */
    @SerializedName("intimacy_info")
    private val intimacyInfo: Any? = null

    @SerializedName("member_info")
    val memberInfo: FansInfo? = null

    @SerializedName("nickname")
    val nickname: String? = null

    @SerializedName("package_items")
    private val packageItems: PersonalDecorationsData? = null

    @SerializedName("portrait_frame")
    private val portraitFrame: Int = 0

    @SerializedName("portrait_frame_url")
    private val portraitFrameUrl: String? = null

    @SerializedName("role")
    val role: String? = null

    @SerializedName("specie_level")
    private val specieLevel: Int = 0

    /**
     * Internal rather than private; isAnchor and displayLevel both read it.
     */
    @SerializedName("utype")
    internal val userType: String? = null

    @SerializedName("consume_coins")
    val consumeCoins: Int = 0

    @SerializedName("state")
    private val state: String? = null

    @SerializedName("city")
    private val city: String? = null

    @SerializedName("intimacy_relation_info")
    val intimacyRelationInfo: IntimacyRelationInfo? = null

    @SerializedName("is_new_game_user")
    val isNewGameUser: Boolean = false

    /**
     * True when any of three decoded markers matches userType through
     * StringUtils.containsIgnoreCase. The || operator short-circuits, so later markers are decoded
     * and checked only after earlier ones miss.
     */
    val isAnchor: Boolean
        get() = StringUtils.containsIgnoreCase(userType, StringDecoder.decode("t_a(nch)or"), false)
                || StringUtils.containsIgnoreCase(userType, StringDecoder.decode("c_a(nch)or"), false)
                || StringUtils.containsIgnoreCase(userType, StringDecoder.decode("l_a(nch)or"), false)

    /**
     * Null when packageItems is null; otherwise the result of getAvatarFrame.
     */
    val avatarFrame: BagResItem?
        get() = packageItems?.getAvatarFrame()

    // First non-empty of state, city and country
    val location: String
        get() {
            // All three flags are computed before any return, so only the order of the returns
            // below sets the priority. With state empty and both city and country set, city wins.
            val isEmptyState = state.isNullOrEmpty()
            val isEmptyCity = city.isNullOrEmpty()
            val isEmptyCountry = country.isNullOrEmpty()
            // Runs only after the emptiness check, so toString() yields the stored text and never
            // the word "null".
            if (!isEmptyState) return state.toString()
            if (!isEmptyCity) return city.toString()
            // When all three are null or empty, the getter still returns a non-null String,
            // decoded through StringDecoder.
            return if (!isEmptyCountry) country.toString() else StringDecoder.decode("")
        }

    /**
     * cashLevel is chosen when userType matches either decoded marker, and specieLevel otherwise.
     * Example: with specieLevel 7 and cashLevel 15, a userType matching the first marker gives 15,
     * and one matching neither gives 7.
     */
    val displayLevel: Int
        get() = if (!StringUtils.containsIgnoreCase(this.userType, StringDecoder.decode("use(r"), false)
            && !StringUtils.containsIgnoreCase(this.userType, StringDecoder.decode("use(r_r)obo*t"), false)
        ) {
            specieLevel
        } else {
            cashLevel
        }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UserInfo6) return false
        val that = o
        // Each nullable field differs when exactly one side is null, or when both are set and
        // unequal; two nulls count as equal.
        if (if (uid != null) uid != that.uid else that.uid != null) return false
        if (age != that.age) return false
        if (if (avatarUrl != null) avatarUrl != that.avatarUrl else that.avatarUrl != null) return false
        if (cashLevel != that.cashLevel) return false
        if (if (country != null) country != that.country else that.country != null) return false
        if (enterTime != that.enterTime) return false
        if (if (gender != null) gender != that.gender else that.gender != null) return false
        if (incomeLevel != that.incomeLevel) return false
        if (if (intimacyInfo != null) intimacyInfo != that.intimacyInfo else that.intimacyInfo != null) return false
        if (if (memberInfo != null) memberInfo != that.memberInfo else that.memberInfo != null) return false
        if (if (nickname != null) nickname != that.nickname else that.nickname != null) return false
        if (if (packageItems != null) packageItems != that.packageItems else that.packageItems != null) return false
        if (portraitFrame != that.portraitFrame) return false
        if (if (portraitFrameUrl != null) portraitFrameUrl != that.portraitFrameUrl else that.portraitFrameUrl != null) return false
        if (if (role != null) role != that.role else that.role != null) return false
        if (specieLevel != that.specieLevel) return false
        if (if (userType != null) userType != that.userType else that.userType != null) return false
        if (consumeCoins != that.consumeCoins) return false
        if (if (state != null) state != that.state else that.state != null) return false
        if (if (city != null) city != that.city else that.city != null) return false
        if (if (intimacyRelationInfo != null) intimacyRelationInfo != that.intimacyRelationInfo else that.intimacyRelationInfo != null) return false
        return isNewGameUser == that.isNewGameUser
    }

    override fun hashCode(): Int {
        // Nullable fields add 0 when null, and fields enter in the same order as in equals.
        // Objects that equals accepts therefore hash alike, as long as the field types keep the
        // equals/hashCode contract.
        var result = if (uid != null) uid.hashCode() else 0
        result = 31 * result + age
        result = 31 * result + (if (avatarUrl != null) avatarUrl.hashCode() else 0)
        result = 31 * result + cashLevel
        result = 31 * result + (if (country != null) country.hashCode() else 0)
        // Folds the Long the way Long.hashCode does: enterTime 4294967296 (1 shl 32) xor its upper
        // half 1 gives 4294967297, whose low 32 bits are 1.
        result = 31 * result + (enterTime xor (enterTime ushr 32)).toInt()
        result = 31 * result + (if (gender != null) gender.hashCode() else 0)
        result = 31 * result + incomeLevel
        result = 31 * result + (if (intimacyInfo != null) intimacyInfo.hashCode() else 0)
        result = 31 * result + (if (memberInfo != null) memberInfo.hashCode() else 0)
        result = 31 * result + (if (nickname != null) nickname.hashCode() else 0)
        result = 31 * result + (if (packageItems != null) packageItems.hashCode() else 0)
        result = 31 * result + portraitFrame
        result = 31 * result + (if (portraitFrameUrl != null) portraitFrameUrl.hashCode() else 0)
        result = 31 * result + (if (role != null) role.hashCode() else 0)
        result = 31 * result + specieLevel
        result = 31 * result + (if (userType != null) userType.hashCode() else 0)
        result = 31 * result + consumeCoins
        result = 31 * result + (if (state != null) state.hashCode() else 0)
        result = 31 * result + (if (city != null) city.hashCode() else 0)
        result = 31 * result + (if (intimacyRelationInfo != null) intimacyRelationInfo.hashCode() else 0)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
        result = 31 * result + (if (isNewGameUser) 1231 else 1237)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Vie(wer)Use*rIn+fo(,uid-="))
        FieldFormatter2.appendField(builder, uid, ", a(ge=")
        EW.Fv(builder, age, ", a(vat)arU*rl=")
        FieldFormatter2.appendField(builder, avatarUrl, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", c(oun)try*=")
        FieldFormatter2.appendField(builder, country, ", e(nte)rTi*me=")
        EW.zo(builder, enterTime, ", g(end)er=")
        FieldFormatter2.appendField(builder, gender, ", i(nco)meL*eve+l=")
        EW.Fv(builder, incomeLevel, ", i(nti)mac*yIn+fo=")
        // intimacyInfo, memberInfo, packageItems and intimacyRelationInfo go straight to
        // StringBuilder.append(Any?), which writes "null" for absent values; the other fields go
        // through the helper calls.
        builder.append(intimacyInfo)
        builder.append(StringDecoder.decode(", m(emb)erI*nfo+="))
        builder.append(memberInfo)
        builder.append(StringDecoder.decode(", n(ick)nam*e="))
        FieldFormatter2.appendField(builder, nickname, ", p(ack)age*Ite+ms=")
        builder.append(packageItems)
        builder.append(StringDecoder.decode(", p(ort)rai*tFr+ame,="))
        EW.Fv(builder, portraitFrame, ", p(ort)rai*tFr+ame,Url-=")
        FieldFormatter2.appendField(builder, portraitFrameUrl, ", r(ole)=")
        FieldFormatter2.appendField(builder, role, ", s(pec)ieL*eve+l=")
        EW.Fv(builder, specieLevel, ", u(typ)e=")
        FieldFormatter2.appendField(builder, userType, ", c(ons)ume*Coi+ns=")
        EW.Fv(builder, consumeCoins, ", s(tat)e=")
        FieldFormatter2.appendField(builder, state, ", c(ity)=")
        FieldFormatter2.appendField(builder, city, ", i(nti)mac*yRe+lat,ion-Inf.o=")
        // The last helper call gets the builder, isNewGameUser and the closing ')', and its result
        // is returned as the text.
        return ListFieldFormatter.appendLast(
            builder.append(intimacyRelationInfo).append(StringDecoder.decode(", i(sNe)wGa*meU+ser,=")),
            isNewGameUser,
            ')'
        )
    }
}
