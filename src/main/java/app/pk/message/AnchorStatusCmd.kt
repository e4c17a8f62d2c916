/*
 * Gson-mapped PK room notification of an anchor's status change: status 1 reads as ongoing, 2 as
 * ended, and the default 0 sets neither.
 */
package app.pk.message

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * PK房间 - 主播状态改变
 */
data class AnchorStatusCmd(
    @SerializedName("anchor_uid")
    val anchorUid: String? = null,
    @SerializedName("status")
    val status: Int = 0
) : NotificationCmd() {
    val isOngoing: Boolean
        get() = status == 1
    val isEnded: Boolean
        get() = status == 2
}
