/*
 * Handles a game wall tap: it removes the game's record through the host view model, then launches
 * GameActivity.
 */
package app.game.click

import app.text.AppHelper
import com.alnera.video.vibe.internal.fragment.game.GameWallFragment
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import app.game.ui.GameActivity

/** 游戏墙条目点击：删除记录 -> 打开 GameActivity。 */
class GameWallItemClick(private val host: GameWallFragment) : (GameInfo) -> Unit {
    override fun invoke(gameInfo: GameInfo) {
        // Null gameId, url and name are each replaced by a decoded default instead of being passed
        // on as null.
        host.viewModel.deleteRecord(gameInfo.gameId ?: AppHelper.decode(""))
        // Unlike the GameInfo2 handlers, type is passed on directly rather than through .value.
        GameActivity.GameLauncher.launch(
            host.requireActivity(),
            url = gameInfo.gameUrl ?: AppHelper.decode(""),
            gameType = gameInfo.type,
            gameName = gameInfo.gameName ?: AppHelper.decode(""),
            gameId = gameInfo.gameId ?: AppHelper.decode(""),
            source = AppHelper.decode("my_(gam)e"),
            showMinifyIcon = gameInfo.showMinifyIcon,
        )
    }
}
