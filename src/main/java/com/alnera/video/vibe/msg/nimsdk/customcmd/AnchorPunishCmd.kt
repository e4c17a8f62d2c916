package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The anchor was punished: the action taken, the message and its description.
 */
class AnchorPunishCmd() : NotificationCmd() {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("desc")
    var desc: String? = null

    /** The kind of violation the punishment is for (AnchorLiveEndController compares it). */
    @SerializedName("violationType")
    var violationType: String? = null
}
