/*
 * Logs each click on a balance notice item. Only when the notice has game_info does it pass that
 * to the optional onSelected and dismiss the dialog; otherwise the dialog stays open.
 */
package app.live.dialog

import android.view.View
import api.notify.BalanceNotice
import app.analytics3.Analytics
import app.text.AppHelper
import app.ui6.LtrDialog
import game.lobby.GameInfo2

class DialogItemClickAction(private val item: BalanceNotice, private val onSelected: ((GameInfo2) -> Unit)?, private val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logDiamondPopup(AppHelper.removeMarkers("cli(ck"))
        item.game_info?.let {
            onSelected?.invoke(it)
            dialog.dismiss()
        }
    }
}
