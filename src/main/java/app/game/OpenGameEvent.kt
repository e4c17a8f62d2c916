package app.game

import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig

/**
 * Event-bus request to open a game: the game, its loaded config and where the request came from.
 */
data class OpenGameEvent(
    val gameInfo: GameInfo,
    val config: LiveGameConfig,
    val source: String
)
