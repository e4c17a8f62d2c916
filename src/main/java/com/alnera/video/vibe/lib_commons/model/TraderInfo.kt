/*
 * Maps one trader entry from JSON through Gson. uid and nickname use their property names as keys,
 * and every other field uses the snake_case key given in SerializedName. Coin amounts stay
 * strings, so any arithmetic must parse them first.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class TraderInfo(
    val uid: String,
    val nickname: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("whatsapp_number")
    val whatsappNumber: String,
    @SerializedName("user_status")
    val userStatus: Int,
    @SerializedName("share_msg")
    val shareMsg: String,
    @SerializedName("sales_coins")
    val salesCoins: String,
    @SerializedName("trade_coins")
    val tradeCoins: String,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("show_im")
    val showIm: Boolean,
    @SerializedName("show_whatsapp")
    val showWhatsapp: Boolean,
)
