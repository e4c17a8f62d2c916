package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * Base of every custom notification command the IM channel delivers; carries the command id.
 */
open class NotificationCmd {
    @SerializedName("cmd_id")
    var cmdId: Int = 0
}
