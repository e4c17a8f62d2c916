/*
 * Callback for a game config. When the config is not null, it posts an OpenGameEvent with the
 * stored game info, that config and a marker-stripped label. A null config does nothing.
 */
package app.liveroom.ui

import app.game.OpenGameEvent
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import app.eventbus.EventBus

internal class GameConfigHandler(
    private val owner: BannerController,
    private val callbackGameInfo: GameInfo,
) : Function1<LiveGameConfig?, Unit> {
    override fun invoke(p1: LiveGameConfig?) {
        p1?.let {
            EventBus.post(OpenGameEvent(
                callbackGameInfo, it,
                AppHelper.removeMarkers("ban(ner")))
        }
    }
}
