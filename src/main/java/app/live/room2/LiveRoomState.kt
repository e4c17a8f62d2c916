package app.live.room2

import app.live.model.LiveModeType as PlayerItem
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

data class LiveRoomState(
    val playerItems: List<PlayerItem>? = null,
    val gameInfos: List<GameInfo>? = null,
    val otherGameInfos: List<GameInfo>? = null,
    val firstOption: Boolean = false,
    val secondOption: Boolean = false,
    val thirdOption: Boolean = false,
    val fourthOption: Boolean = false,
    val fifthOption: Boolean = false,
    val sixthOption: Boolean = true,
    val seventhOption: Boolean = false,
    val eighthOption: Boolean = false,
    val code: Int = 0,
    val primaryText: String? = null,
    val secondaryText: String? = null,
)
