/*
 * Runs the supplied callback first, then dismisses the dialog, as a view click handler.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class ActionDismissClick(
    private val dialog: LtrDialog,
    private val onClick: () -> Unit,
) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick()
        dialog.dismiss()
    }
}
