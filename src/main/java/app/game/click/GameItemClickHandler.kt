/*
 * Handles a tap on a possibly null game card: it removes the game's record through the host view
 * model, logs an event, then launches GameActivity.
 */
package app.game.click

import app.game.ui.GameActivity
import app.text.AppHelper
import game.lobby.GameInfo2

/** 游戏卡点击：删除记录 -> 埋点 -> 打开 GameActivity。 */
class GameItemClickHandler(private val host: GameRankFragment) : (GameInfo2?) -> Unit {
    override fun invoke(gameInfo: GameInfo2?) {
        // A null card does nothing: no record is deleted, no event is logged and nothing is
        // launched.
        gameInfo?.let {
            host.viewModel!!.deleteRecord(it.id)
            GameRankFragment.trackGameEvent(it.id, AppHelper.decode("cat(ego)ry"))
            // Every argument comes from the card except source, which is a fixed decoded tag.
            GameActivity.GameLauncher.launch(
                host.requireActivity(),
                url = it.url,
                gameType = it.type.value,
                gameName = it.name,
                gameId = it.id,
                source = AppHelper.decode("my_(gam)e"),
                showMinifyIcon = it.show_minify_icon,
            )
        }
    }
}
