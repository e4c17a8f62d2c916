package app.live.model

import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import com.google.gson.annotations.SerializedName

/**
 * A room game as LiveApi.getGameInfo returns it: the game and its launch config, which
 * GameLaunchCallback posts together to open the game.
 */
class GameData(
    @SerializedName("game_info")
    val gameInfo: GameInfo? = null,
    @SerializedName("game_config")
    val gameConfig: LiveGameConfig? = null,
)
