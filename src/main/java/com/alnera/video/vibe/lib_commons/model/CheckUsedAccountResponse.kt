/*
 * Models an account-check response that Gson fills by SerializedName keys, mapping the avatar key
 * to avatarUrl. isAnchor classifies utype against three decoded values, and getLevel relies on it
 * to choose which level field to report.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem
import app.text.AppHelper

data class CheckUsedAccountResponse(
    @SerializedName("coins")
    val coins: Int = 0,
    @SerializedName("cash_level")
    val cashLevel: Int = 0,
    @SerializedName("specie_level")
    val specieLevel: Int = 0,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("avatar")
    val avatarUrl: String? = null,
    @SerializedName("beans")
    val beans: Int = 0,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("utype")
    val utype: String? = null,
    @SerializedName("package_items")
    val packageItems: List<BagPropertyItem>? = null
){
    /**
     * 判断 utype 是否为三种主播类型之一（区分大小写）
     */
    fun isAnchor(): Boolean {
        // A null utype makes each safe call yield null, so every == true check returns false
        // instead of throwing.
        return utype?.equals(AppHelper.decode("t_a(nch)or")) == true ||
                utype?.equals(AppHelper.decode("c_a(nch)or")) == true ||
                utype?.equals(AppHelper.decode("l_a(nch)or")) == true
    }

    /**
     * 根据 isAnchor 返回对应的等级
     * 主播：返回 specieLevel
     * 其他：返回 cashLevel
     */
    fun getLevel(): Int {
        // For example, with specieLevel 5 and cashLevel 2, a matching utype returns 5, while a
        // null or other utype returns 2.
        return if (isAnchor()) specieLevel else cashLevel
    }
}
