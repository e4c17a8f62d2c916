/*
 * Holds a user's account profile as mapped from JSON and decides from uType whether the user is an
 * anchor. That decision picks which of the two level fields getLevel reports. equals, hashCode and
 * toString are written out by hand, and each covers all eleven properties in declaration order.
 */
package com.alnera.video.vibe.lib_commons.model

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * All properties are val, so an instance's level and anchor status are fixed once it is built.
 */
data class UserAccountInfo(
    @SerializedName("uid")
    val uid: String? = AppHelper.decode(""),

    @SerializedName("nickname")
    val nickName: String? = AppHelper.decode(""),

    @SerializedName("avatar_url")
    val avatarUrl: String? = AppHelper.decode(""),

    @SerializedName("coins")
    val coins: Int = 0,

    @SerializedName("utype")
    val uType: String? = AppHelper.decode(""),   // 用户类型

    @SerializedName("specie_level")
    val specieLevel: Int = 0,

    @SerializedName("cash_level")
    val cashLevel: Int = 0,

    @SerializedName("login_method")
    val loginMethod: String? = AppHelper.decode(""),

    @SerializedName("gmail")
    val gmail: String? = AppHelper.decode(""),

    @SerializedName("facebook_name")
    val facebookName: String? = AppHelper.decode(""),

    @SerializedName("phone")
    val phone: String? = AppHelper.decode("")
) {
    /**
     * 取得用户的等级：
     * 1、如果是主播则返回 specie_level
     * 2、如果不是主播则返回 cash_level
     * */
    fun getLevel(): Int {
        // Re-evaluates isAnchor on each call rather than storing the result.
        return if (isAnchor()) {
            specieLevel
        } else {
            cashLevel
        }
    }

    /**
     * 判断当前用户是否为主播
     * */
    fun isAnchor(): Boolean {
        // Case-sensitive match of uType against three decoded literals; Kotlin's nullable
        // String.equals extension lets a null uType be checked without throwing.
        return uType.equals(AppHelper.decode("t_a(nch)or"), ignoreCase = false)
                || uType.equals(AppHelper.decode("c_a(nch)or"), ignoreCase = false)
                || uType.equals(AppHelper.decode("l_a(nch)or"), ignoreCase = false)
    }

    /**
     * Each step multiplies the running value by 31 and adds the next property, with null strings
     * counting as 0 and Int fields adding their raw value; with all strings null and every Int 0
     * the result is 0. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + coins
        result = 31 * result + (uType?.hashCode() ?: 0)
        result = 31 * result + specieLevel
        result = 31 * result + cashLevel
        result = 31 * result + (loginMethod?.hashCode() ?: 0)
        result = 31 * result + (gmail?.hashCode() ?: 0)
        result = 31 * result + (facebookName?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        return result
    }

    /**
     * Appends each property after its own label: string fields go through
     * MessageLogFilter.appendTexts and Int fields through EW.Fv, and the final call passes phone
     * and ')' to cD5_2.zo, whose result is returned.
     */
    override fun toString(): String {
        val builder = StringBuilder(AppHelper.decode("Use(rAc)cou*ntI+nfo,(ui-d="))
        MessageLogFilter.appendTexts(builder, uid, ", n(ick)Nam*e=")
        MessageLogFilter.appendTexts(builder, nickName, ", a(vat)arU*rl=")
        MessageLogFilter.appendTexts(builder, avatarUrl, ", c(oin)s=")
        EW.Fv(builder, coins, ", u(Typ)e=")
        MessageLogFilter.appendTexts(builder, uType, ", s(pec)ieL*eve+l=")
        EW.Fv(builder, specieLevel, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", l(ogi)nMe*tho+d=")
        MessageLogFilter.appendTexts(builder, loginMethod, ", g(mai)l=")
        MessageLogFilter.appendTexts(builder, gmail, ", f(ace)boo*kNa+me=")
        MessageLogFilter.appendTexts(builder, facebookName, ", p(hon)e=")
        return cD5_2.zo(builder, phone, ')')
    }

    /**
     * Checks the same eleven properties hashCode uses, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAccountInfo) return false

        if (uid != other.uid) return false
        if (nickName != other.nickName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (coins != other.coins) return false
        if (uType != other.uType) return false
        if (specieLevel != other.specieLevel) return false
        if (cashLevel != other.cashLevel) return false
        if (loginMethod != other.loginMethod) return false
        if (gmail != other.gmail) return false
        if (facebookName != other.facebookName) return false
        if (phone != other.phone) return false

        return true
    }
}
