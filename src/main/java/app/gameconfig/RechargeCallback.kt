package app.gameconfig

import api.notify.BalanceNotice
import app.game.ui.GameActivity
import app.text.AppHelper
import game.lobby.GameInfo2

/**
 * The game pick of the recharge dialog GameOverlayPresenter shows for a balance [notice]: opens the
 * picked game in GameActivity from the presenter's host activity, with the blue-diamond guide as
 * the entry, as the other recharge dialogs' pick actions do (GameItemLauncher,
 * BlueDiamondClickAction).
 */
class RechargeCallback(
    val notice: BalanceNotice,
    private val presenter: GameOverlayPresenter,
) : (GameInfo2) -> Unit {
    override fun invoke(gameInfo: GameInfo2) {
        GameActivity.GameLauncher.launch(
            presenter.host,
            gameInfo.url,
            gameInfo.type.value,
            gameInfo.name,
            gameInfo.id,
            AppHelper.removeMarkers("blu(e_d)iam*ond+_gu,ide"),
            gameInfo.show_minify_icon,
        )
    }
}
