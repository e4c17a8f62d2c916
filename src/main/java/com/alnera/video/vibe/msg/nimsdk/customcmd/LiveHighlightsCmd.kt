package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The live room has a highlight ready to share.
 */
class LiveHighlightsCmd() : NotificationCmd() {
    @SerializedName("live_id")
    var liveId: String? = null
}
