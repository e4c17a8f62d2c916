package com.alnera.video.vibe.msg.nimsdk.clientcmd

import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd
import com.google.gson.annotations.SerializedName

/**
 * The callee asks the caller to wait. Carries the command id and the call's channel, under the
 * channel key FixedDurationCmd reads; CustomNotificationObserver hands it on as a CallChannelEvent.
 */
class CallWaitCmd : NotificationCmd() {
    @SerializedName("channel_id")
    var channelId: String? = null
}
