/*
 * Turns a lobby game entry into a game click: it copies the balance notice's game_info into a
 * GameInfo and passes it to GameOverlayPresenter.sendGameClick. The entry itself is never read,
 * and nothing happens when game_info is null.
 */
package app.gameconfig

import game.lobby.GameInfo2 as GameEntry
import api.notify.BalanceNotice
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

class GameInfoHandler(
    val balanceNotice: BalanceNotice,
    val gameProvider: GameOverlayPresenter
) : (GameEntry) -> Unit {

    override fun invoke(gameEntry: GameEntry) {
        balanceNotice.game_info?.let {
            val gameInfo = GameInfo(
                gameId = it.id,
                gameUrl = it.url,
                gameName = it.name,
                type = it.type.value,
                displayMode = it.display_mode,
                ratio = it.display_ratio
            )
            GameOverlayPresenter.sendGameClick(gameProvider, gameInfo, 6)
        }
    }

}
