/*
 * Gives a callback that waits for a loaded game configuration and then asks the fragment to show
 * the stored game with it, passing a fixed source tag.
 */
package app.gameconfig

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig

class GameClickHandler(val panel: LiveGameFragment, val game: GameInfo) : Function1<LiveGameConfig?, Unit> {

    override fun invoke(config: LiveGameConfig?) {
        // A null configuration is ignored and no game is shown.
        if (config != null) {
            panel.showGame(game, config, AppHelper.removeMarkers("gam(e_c)lic*k"))
        }
    }
}
