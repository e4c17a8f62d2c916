/*
 * Carries a user's room-entry payload: identity, user type, two levels, entry car and entry banner
 * resources, and optional member, intimacy and rank objects, all mapped by Gson keys. Every
 * constructor parameter has a default, so Kotlin also emits a no-arg constructor, and absent keys
 * keep those defaults. The userType string drives two readers: getLevel picks which level applies,
 * and isAnchor tests for anchor markers. Instances are immutable, so withIntimacyRelationInfo
 * builds a changed copy. equals, hashCode and toString each walk all eighteen properties.
 */
package app.live.model

import app.format.BooleanAppender
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import app.util.StringUtils
import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo

class RoomEntryInfo constructor(
    @SerializedName("uid")
    val uid: String? = AppHelper.decode(""),

    @SerializedName("utype")
    val userType: String? = AppHelper.decode(""),

    @SerializedName("nickname")
    val nickname: String? = AppHelper.decode(""),

    @SerializedName("avatar_url")
    val avatarUrl: String? = AppHelper.decode(""),

    @SerializedName("cash_level")
    val cashLevel: Int = 0,

    @SerializedName("specie_level")
    val specieLevel: Int = 0,

    @SerializedName("dress_entry_car")
    val dressEntryCar: Boolean = false,

    @SerializedName("entry_car_id")
    val entryCarId: String? = AppHelper.decode(""),

    @SerializedName("entry_car_rsc_type")
    val entryCarRscType: String? = AppHelper.decode(""),

    @SerializedName("entry_car_rsc_url")
    val entryCarRscUrl: String? = AppHelper.decode(""),

    @SerializedName("dress_entry_banner")
    val dressEntryBanner: Boolean = false,

    @SerializedName("entry_banner_id")
    val entryBannerId: String? = AppHelper.decode(""),

    @SerializedName("entry_banner_rsc_type")
    val entryBannerRscType: String? = AppHelper.decode(""),

    @SerializedName("entry_banner_rsc_url")
    val entryBannerRscUrl: String? = AppHelper.decode(""),

    @SerializedName("member_info")
    val memberInfo: FansInfo? = null,

    @SerializedName("intimacy_relation_info")
    val intimacyRelationInfo: IntimacyRelationInfo? = null,

    @SerializedName("entry_car_banner_url")
    val entryCarBannerUrl: String? = null,

    @SerializedName("entry_car_rank_info")
    val entryCarRankInfo: RankEntry? = null
) {
    // Because the helper is an extension declared in the companion, Kotlin callers need it in
    // scope, for example by importing it from the companion. @JvmStatic exposes it to Java as a
    // static method that takes the receiver as its first argument.
    companion object {
        @JvmStatic
        fun RoomEntryInfo.withIntimacyRelationInfo(intimacyRelationInfo: IntimacyRelationInfo): RoomEntryInfo {
            // Passes every property through by name except intimacyRelationInfo and leaves the
            // receiver untouched. A property added to the constructor but not listed here silently
            // takes its default in the copy. Nested objects are passed as references, so the copy
            // shares memberInfo and entryCarRankInfo with the receiver.
            return RoomEntryInfo(
                uid = uid,
                userType = userType,
                nickname = nickname,
                avatarUrl = avatarUrl,
                cashLevel = cashLevel,
                specieLevel = specieLevel,
                dressEntryCar = dressEntryCar,
                entryCarId = entryCarId,
                entryCarRscType = entryCarRscType,
                entryCarRscUrl = entryCarRscUrl,
                dressEntryBanner = dressEntryBanner,
                entryBannerId = entryBannerId,
                entryBannerRscType = entryBannerRscType,
                entryBannerRscUrl = entryBannerRscUrl,
                memberInfo = memberInfo,
                intimacyRelationInfo = intimacyRelationInfo,
                entryCarBannerUrl = entryCarBannerUrl,
                entryCarRankInfo = entryCarRankInfo,
            )
        }
    }

    // The two user types take the cash level, every other type the specie level.
    fun getLevel(): Int {
        // The second test runs only when the first fails, and since either match yields cashLevel,
        // swapping their order would not change the result.
        return if (StringUtils.containsText(userType, AppHelper.decode("use(r"), false)
            || StringUtils.containsText(userType, AppHelper.decode("use(r_r)obo*t"), false)) {
            cashLevel
        } else {
            specieLevel
        }
    }

    // Runs three containment tests on userType joined by ||, stopping at the first match. How a
    // null userType is treated is left to StringUtils.containsText.
    fun isAnchor(): Boolean {
        return StringUtils.containsText(userType, AppHelper.decode("t_a(nch)or"), false)
                || StringUtils.containsText(userType, AppHelper.decode("c_a(nch)or"), false)
                || StringUtils.containsText(userType, AppHelper.decode("l_a(nch)or"), false)
    }

    // Checks all eighteen properties in declaration order and returns false at the first
    // difference. memberInfo, intimacyRelationInfo and entryCarRankInfo compare through their own
    // equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomEntryInfo) return false

        if (uid != other.uid) return false
        if (userType != other.userType) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        if (cashLevel != other.cashLevel) return false
        if (specieLevel != other.specieLevel) return false
        if (dressEntryCar != other.dressEntryCar) return false
        if (entryCarId != other.entryCarId) return false
        if (entryCarRscType != other.entryCarRscType) return false
        if (entryCarRscUrl != other.entryCarRscUrl) return false
        if (dressEntryBanner != other.dressEntryBanner) return false
        if (entryBannerId != other.entryBannerId) return false
        if (entryBannerRscType != other.entryBannerRscType) return false
        if (entryBannerRscUrl != other.entryBannerRscUrl) return false
        if (memberInfo != other.memberInfo) return false
        if (intimacyRelationInfo != other.intimacyRelationInfo) return false
        if (entryCarBannerUrl != other.entryCarBannerUrl) return false
        if (entryCarRankInfo != other.entryCarRankInfo) return false

        return true
    }

    // Mixes the same eighteen properties as equals, keeping equal entries hashing alike. Nullable
    // strings use Kotlin's Any?.hashCode, which gives 0 for null, just as the explicit ?: 0 does
    // for the nested objects. Each Boolean adds Java's 1231 for true or 1237 for false.
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + cashLevel
        result = 31 * result + specieLevel
        result = 31 * result + dressEntryCar.hashCode()
        result = 31 * result + entryCarId.hashCode()
        result = 31 * result + entryCarRscType.hashCode()
        result = 31 * result + entryCarRscUrl.hashCode()
        result = 31 * result + dressEntryBanner.hashCode()
        result = 31 * result + entryBannerId.hashCode()
        result = 31 * result + entryBannerRscType.hashCode()
        result = 31 * result + entryBannerRscUrl.hashCode()
        result = 31 * result + (memberInfo?.hashCode() ?: 0)
        result = 31 * result + (intimacyRelationInfo?.hashCode() ?: 0)
        result = 31 * result + entryCarBannerUrl.hashCode()
        result = 31 * result + (entryCarRankInfo?.hashCode() ?: 0)
        return result
    }

    // Walks the properties in declaration order: strings and scalars go through helpers paired
    // with a literal, while the three nested objects are appended directly.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Car(Ent)erR*oom+Inf,o(u-id="))
        MessageLogFilter.appendField(builder, uid, ", u(typ)e=")
        MessageLogFilter.appendField(builder, userType, ", n(ick)Nam*e=")
        MessageLogFilter.appendField(builder, nickname, ", a(vat)arU*rl=")
        MessageLogFilter.appendField(builder, avatarUrl, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", s(pec)ieL*eve+l=")
        EW.Fv(builder, specieLevel, ", h(asE)nte*rCa+r=")
        BooleanAppender.appendField(builder, dressEntryCar, ", e(nte)rCa*rId+=")
        MessageLogFilter.appendField(builder, entryCarId, ", e(nte)rCa*rTy+pe=")
        MessageLogFilter.appendField(builder, entryCarRscType, ", e(nte)rCa*rUr+l=")
        MessageLogFilter.appendField(builder, entryCarRscUrl, ", h(asE)nte*rBg+=")
        BooleanAppender.appendField(builder, dressEntryBanner, ", e(nte)rBg*Id=")
        MessageLogFilter.appendField(builder, entryBannerId, ", e(nte)rBg*Typ+e=")
        MessageLogFilter.appendField(builder, entryBannerRscType, ", e(nte)rBg*Url+=")
        MessageLogFilter.appendField(builder, entryBannerRscUrl, ", m(emb)erI*nfo+=")
        // StringBuilder.append(Object) writes the object's toString, or null, so the literal for
        // the next property has to be appended explicitly on the following line.
        builder.append(memberInfo)
        builder.append(AppHelper.decode(", i(nti)mac*yRe+lat,ion-Inf.o="))
        builder.append(intimacyRelationInfo)
        builder.append(AppHelper.decode(", e(nte)rCa*rBa+nne,rUr-l="))
        MessageLogFilter.appendField(builder, entryCarBannerUrl, ", e(nte)rCa*rRa+nkI,nfo-=")
        // Finishes with the rank object and ')', then turns the builder into the returned string.
        return builder.append(entryCarRankInfo).append(')').toString()
    }
}
