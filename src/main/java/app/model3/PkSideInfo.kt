package app.model3

import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.lib_commons.model.live.PKRoomGiftRankInfo
import java.io.Serializable

/**
 * One side of a PK: its anchor, its score, and whether that anchor is busy.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class PkSideInfo(
    val anchorInfo: AnchorInfo? = null,
    val score: Int? = null,
    val isBusy: Boolean = false,
    /** That side's top gift contributors, shown in the PK gift rank lists. */
    val topRankList: List<PKRoomGiftRankInfo>? = null,
    /** That side's room id, which the media relay joins. */
    val roomId: String? = null,
    /** That side's PK token for the media relay. */
    val pkToken: String? = null,
) : Serializable
