/*
 * Notification command that carries only a coins type from coins_type.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

data class CoinUpdateCmd(
    @SerializedName("coins_type")
    val coinsType: String
) : NotificationCmd()
