package app.gameconfig

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig

/**
 * Opens [info]'s game in [fragment] once the room's game config arrives: LiveGameFragment.launchGame
 * observes GameRankViewModel.fetchRecords with it for games that need their config first. A null
 * config opens nothing, as in GameOverlayPresenter and LiveGameRoomPanel.
 */
class GameRankObserver(
    private val fragment: LiveGameFragment,
    private val info: GameInfo
) : (LiveGameConfig?) -> Unit {

    override fun invoke(config: LiveGameConfig?) {
        if (config != null) {
            fragment.showGame(info, config, AppHelper.removeMarkers("gam(e_c)lic*k"))
        }
    }
}
