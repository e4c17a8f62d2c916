package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * A call the server starts for the user: who calls, on which channel, at what displayed rate, and
 * the hover video shown while it rings. A video call (is_video_call 1) plays that video as the
 * call itself, so CustomNotificationObserver downloads it first and keeps the local file here.
 */
class ServerCallCmd : NotificationCmd() {
    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("channel_id")
    var channelId: String? = null

    @SerializedName("event")
    var event: String? = null

    @SerializedName("display_rate")
    var displayRate: String? = null

    @SerializedName("hover_video")
    var hoverVideo: String? = null

    /** Length of the hover video, in seconds. */
    @SerializedName("video_duration")
    var videoDuration: Int = 0

    @SerializedName("is_video_call")
    var videoCall: Int = 0

    /** How long after it arrives the hover video is still worth downloading, in seconds. */
    @SerializedName("expire_seconds")
    var expireSeconds: Int = 0

    /** When this command arrived: Gson builds it through the no-argument constructor on receipt. */
    @Transient
    var receiveTime: Long = System.currentTimeMillis()

    /** Local path of the downloaded hover video; set on this device, not parsed. */
    @Transient
    var videoFilePath: String? = null

    @Transient
    var isDownloadSuccess: Boolean = false

    /**
     * Only the value 1 counts as a video call.
     */
    fun isVideoCall(): Boolean = videoCall == 1

    /**
     * True while fewer than expireSeconds have passed since the command arrived.
     */
    fun isValidDownloadTime(): Boolean =
        System.currentTimeMillis() - receiveTime < expireSeconds * 1000L
}
