package app.gameconfig

import app.game.GameEntry
import api.notify.BalanceNotice
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * The GameEntry argument is ignored. Nothing is sent when the notice has no game info; otherwise
 * it becomes a GameInfo clicked with the value 6.
 */
class GameInfoHandler(
    val balanceNotice: BalanceNotice,
    val gameProvider: GameOverlayPresenter
) : (GameEntry) -> Unit {

    override fun invoke(gameEntry: GameEntry) {
        balanceNotice.gameInfo?.let {
            val gameInfo = GameInfo(
                gameId = it.id,
                url = it.url,
                name = it.name,
                type = it.type.value,
                displayMode = it.displayMode,
                safeRatio = it.displayRatio
            )
            GameOverlayPresenter.sendGameClick(gameProvider, gameInfo, 6)
        }
    }

}
