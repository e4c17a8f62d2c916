/*
 * Click handler, usable as a (View) -> Unit, that only dismisses the dialog.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class DismissDialogClickAction(
    val dialog: LtrDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
