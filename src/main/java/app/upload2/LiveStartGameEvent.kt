package app.upload2

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig

/**
 * Event-bus request to open a room game with its launch config, as GameLaunchCallback posts it
 * once LiveApi's game info arrives; GameOverlayPresenter and LiveGameFragment open the game.
 * [originTag] is the report tag the game is opened under, by default the click tag
 * GameOverlayPresenter.dispatchDisplayState uses; [fromUser] is carried on to GameStatusEvent when
 * the game is only restored from minimized.
 */
data class LiveStartGameEvent(
    val gameInfo: GameInfo,
    val gameConfig: LiveGameConfig?,
    val originTag: String? = AppHelper.removeMarkers("gam(e_c)lic*k"),
    val fromUser: Boolean = false,
)
