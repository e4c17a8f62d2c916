/*
 * Click handler that invokes the given callback, then dismisses the wrapped dialog.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class CallbackDismissClick(
    private val dialog: LtrDialog,
    private val onClick: () -> Unit,
) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick()
        dialog.dismiss()
    }
}
