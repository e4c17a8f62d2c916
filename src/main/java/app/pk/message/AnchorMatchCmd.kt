package app.pk.message

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * PK房间 - 匹配中
 */
data class AnchorMatchCmd(
	@SerializedName("c_match_type")
	val matchType: Int = 1,
	@SerializedName("anchor_info")
	val anchorInfo: AnchorInfo? = null
) : NotificationCmd()
