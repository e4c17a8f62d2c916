package app.pk.message

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.PKRoomGiftRankInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * PK房间 - PK贡献度
 */
data class GiftRankCmd(
    @SerializedName("me")
    val me: List<PKRoomGiftRankInfo>? = null,
    @SerializedName("target")
    val target: List<PKRoomGiftRankInfo>? = null
) : NotificationCmd()
