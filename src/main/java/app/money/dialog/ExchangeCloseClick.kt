/*
 * Click handler that dismisses the given ExchangeDialog, ignoring the clicked view.
 */
package app.money.dialog

import android.view.View

class ExchangeCloseClick(private val dialog: ExchangeDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
