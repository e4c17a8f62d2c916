package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The anchor's live was ended by the server.
 */
class AnchorLiveEndCmd() : NotificationCmd() {
    @SerializedName("live_id")
    var liveId: String? = null
}
