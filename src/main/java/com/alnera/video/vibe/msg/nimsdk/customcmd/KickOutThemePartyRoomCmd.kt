package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The user was removed from a theme party room.
 */
class KickOutThemePartyRoomCmd() : NotificationCmd() {
    @SerializedName("live_id")
    var liveId: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
