/*
 * Holds a user's profile as Gson reads it, including levels, rank, coins and decoration items, and
 * adds small helpers over the raw fields. Gender and user type stay strings and are turned into
 * booleans by exact comparison.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData

data class UserInfo5(
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("avatar_url")
    val avatarUrl: String? = "",
    @SerializedName("nickname")
    val nickname: String? = "",
    @SerializedName("age")
    val age: Int = 0,
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("utype")
    private val userType: String? = "",
    @SerializedName("cash_level")
    val cashLevel: Int = 0,
    @SerializedName("specie_level")
    val specieLevel: Int = 0,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("coins")
    val coins: Int = 0,
    @SerializedName("display_coins")
    val displayCoins: Int = 0,
    @SerializedName("package_items")
    var packageItems: PersonalDecorationsData? = null
) {
    /**
     * Delegates to packageItems, so it returns null when no decoration data was sent.
     */
    fun getAvatarFrame(): BagResItem? {
        return packageItems?.getAvatarFrame()
    }

    /**
     * The check is case-sensitive: only exactly "F" counts, so "f", "" or null give false.
     */
    fun isFemale(): Boolean {
        return gender == "F"
    }

    /**
     * userType is private, so callers go through this check; a null userType gives false, because
     * Kotlin's nullable equals compares null against "user".
     */
    fun isUserType(): Boolean {
        return userType.equals("user")
    }

    override fun toString(): String ="${AppHelper.decode("Ran(kLi)stI*nfo+(ui,d=")}$uid" +
            ", a(vat)arU*rl=$avatarUrl, n(ick)Nam*e=$nickname, a(ge=$age" +
            ", g(end)er=$gender, u(Typ)e=$userType, c(ash)Lev*el=$cashLevel" +
            ", s(pec)ieL*eve+l=$specieLevel, r(ank)=$rank, c(oin)s=$coins" +
            ", d(isp)lay*Coi+ns=$displayCoins, p(ers)ona*lDe+cor,ati-ons.=$packageItems)"
}
