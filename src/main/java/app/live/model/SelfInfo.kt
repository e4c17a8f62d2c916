/*
 * Gson model of a user profile holding identity, age, gender, type, levels, rank, coin counts and
 * a decorations object. The no-arg constructor gives the five constructor-assigned strings their
 * starting values through StringDecoder, and Gson then overwrites each field whose key the JSON
 * carries. isFemale, isUser and avatarFrame derive flags and a frame from private fields. equals,
 * hashCode and toString walk all thirteen mapped fields in one fixed order.
 */
package app.live.model

import app.socket.FieldFormatter2
import app.text.StringDecoder
import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData

class SelfInfo {
    /**
     * Private and read only by equals, hashCode and toString.
     */
    @SerializedName("uid")
    private val uid: String?

    @SerializedName("avatar_url")
    val avatarUrl: String?

    @SerializedName("nickname")
    val nickname: String?

    @SerializedName("age")
    val age: Int = 0

    @SerializedName("gender")
    private val gender: String?

    @SerializedName("utype")
    private val userType: String?

    @SerializedName("cash_level")
    val cashLevel: Int = 0

    @SerializedName("specie_level")
    val specieLevel: Int = 0

    @SerializedName("rank")
    val rank: Int = 0

    @SerializedName("rank_status")
    val rankStatus: Int = 0

    /**
     * Has no getter; unlike displayCoins, it only takes part in equality, hashing and toString.
     */
    @SerializedName("coins")
    private val coins: Int = 0

    @SerializedName("display_coins")
    val displayCoins: Int = 0

    /**
     * Stays null when the JSON has no package_items key, and avatarFrame then returns null.
     */
    @SerializedName("package_items")
    private var packageItems: PersonalDecorationsData? = null

    /**
     * Exact, case-sensitive match on "F"; null or any other gender gives false.
     */
    val isFemale: Boolean
        get() = this.gender == "F"

    /**
     * Same exact-match rule against "user", so a value such as "User" gives false.
     */
    val isUser: Boolean
        get() = this.userType == "user"

    val avatarFrame: BagResItem?
        get() = packageItems?.getAvatarFrame()

    /**
     * Kotlin requires these five vals, declared without initializers, to be assigned here. Keys
     * missing from the JSON keep these values after Gson fills the rest.
     */
    constructor() {
        this.uid = StringDecoder.decode("")
        this.avatarUrl = StringDecoder.decode("")
        this.nickname = StringDecoder.decode("")
        this.gender = StringDecoder.decode("")
        this.userType = StringDecoder.decode("")
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SelfInfo) return false
        val selfInfo = o
        if (uid != selfInfo.uid) return false
        if (avatarUrl != selfInfo.avatarUrl) return false
        if (nickname != selfInfo.nickname) return false
        if (selfInfo.age != age) return false
        if (gender != selfInfo.gender) return false
        if (userType != selfInfo.userType) return false
        if (selfInfo.cashLevel != cashLevel) return false
        if (selfInfo.specieLevel != specieLevel) return false
        if (selfInfo.rank != rank) return false
        if (selfInfo.rankStatus != rankStatus) return false
        if (selfInfo.coins != coins) return false
        if (selfInfo.displayCoins != displayCoins) return false
        if (packageItems != selfInfo.packageItems) return false
        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a nullable property uses Kotlin's Any?.hashCode, which gives 0 for
        // null, so a missing uid starts the result at 0.
        var result = uid.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + age
        result = 31 * result + gender.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + cashLevel
        result = 31 * result + specieLevel
        result = 31 * result + rank
        result = 31 * result + rankStatus
        result = 31 * result + coins
        result = 31 * result + displayCoins
        result = 31 * result + packageItems.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Sel(fIn)fo(*uid+="))
        FieldFormatter2.appendField(builder, uid, ", a(vat)arU*rl=")
        FieldFormatter2.appendField(builder, avatarUrl, ", n(ick)Nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", a(ge=")
        EW.Fv(builder, age, ", g(end)er=")
        FieldFormatter2.appendField(builder, gender, ", u(Typ)e=")
        FieldFormatter2.appendField(builder, userType, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", s(pec)ieL*eve+l=")
        EW.Fv(builder, specieLevel, ", r(ank)=")
        EW.Fv(builder, rank, ", r(ank)_st*atu+s=")
        EW.Fv(builder, rankStatus, ", c(oin)s=")
        EW.Fv(builder, coins, ", d(isp)lay*Coi+ns=")
        EW.Fv(builder, displayCoins, ", p(ers)ona*lDe+cor,ati-ons.=")
        // StringBuilder.append(Any?) writes "null" when packageItems is absent, and the closing
        // ')' then ends the text.
        return builder.append(packageItems).append(')').toString()
    }
}
