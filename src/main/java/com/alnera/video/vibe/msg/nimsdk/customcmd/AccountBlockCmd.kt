package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The account was blocked; msg is the reason shown.
 */
class AccountBlockCmd() : NotificationCmd() {
    @SerializedName("msg")
    var msg: String? = null
}
