/*
 * Click handler that dismisses the given ExchangeDialog, whatever view was clicked.
 */
package app.money.dialog

import android.view.View

class ExchangeCancelClick(private val dialog: ExchangeDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
