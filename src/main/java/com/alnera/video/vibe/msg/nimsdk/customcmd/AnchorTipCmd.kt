package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * A tip for the anchor at a place in the app.
 */
class AnchorTipCmd() : NotificationCmd() {
    @SerializedName("position")
    var position: String? = null
}
