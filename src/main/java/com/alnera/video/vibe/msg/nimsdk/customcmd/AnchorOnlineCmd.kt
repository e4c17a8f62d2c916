package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * A followed anchor came online: the anchor and the text to show.
 */
class AnchorOnlineCmd() : NotificationCmd() {
    @SerializedName("anchor_uid")
    var anchorUid: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
