package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The user became an anchor; after is what the anchor guide shows next.
 */
class BeAnchorCmd() : NotificationCmd() {
    @SerializedName("after")
    var after: String? = null
}
