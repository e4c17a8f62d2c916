/*
 * Launches GameActivity for one non-null game card, with no record deletion and no analytics,
 * unlike GameItemClickHandler.
 */
package app.game.click

import app.game.ui.GameActivity
import app.text.AppHelper
import game.lobby.GameInfo2

/** 单张游戏卡 -> 进入 [GameActivity]。 */
class GameItemLauncher(private val host: GameRankFragment) : (GameInfo2) -> Unit {
    override fun invoke(gameInfo: GameInfo2) {
        // Every argument is copied from the card except source, a fixed decoded tag that differs
        // from the one GameItemClickHandler sends.
        GameActivity.GameLauncher.launch(
            host.requireActivity(),
            url = gameInfo.url,
            gameType = gameInfo.type.value,
            gameName = gameInfo.name,
            gameId = gameInfo.id,
            source = AppHelper.decode("blu(e_d)iam*ond+_gu,ide"),
            showMinifyIcon = gameInfo.show_minify_icon,
        )
    }
}
