package app.pk.message

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.PKTargetAnchorInfo

/**
 * 匹配信息
 */
data class PKMatchInfo(
    @SerializedName("c_model")
    val model: Int = 1,
    @SerializedName("c_type")
    val type: Int = 0,
    @SerializedName("c_match_type")
    val matchType: Int = 0,
    @SerializedName("start_time")
    val startTime: Int = 0,
    @SerializedName("end_timestamp")
    val endTimestamp: Int = 0,
    @SerializedName("target_anchor_info")
    val targetAnchorInfo: PKTargetAnchorInfo? = null,
    @SerializedName("me_anchor_info")
    val meAnchorInfo: PKTargetAnchorInfo? = null
)
