/*
 * Carries an optional uid with rebate minutes and expiry seconds, which default to null and zero
 * when omitted.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

data class CallOffRefreshCmd(
    @SerializedName("uid")
    val uid: String? = null,

    @SerializedName("rebate_minute")
    val rebateMinute: Int = 0,

    @SerializedName("expire_seconds")
    val expireSeconds: Int = 0
) : NotificationCmd()
