/*
 * Click handler, usable as a (View) -> Unit, that dismisses the given dialog.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class CloseDialogClickAction(val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
