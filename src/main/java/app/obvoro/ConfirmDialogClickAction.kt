/*
 * Click handler that passes the dialog to action, then dismisses it only when dismissAfter is
 * true.
 */
package app.obvoro

import android.app.Dialog
import android.view.View
import app.ui6.LtrDialog

class ConfirmDialogClickAction(
    val action: (Dialog) -> Unit,
    val dialog: LtrDialog,
    val dismissAfter: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        action(dialog)
        if (dismissAfter) {
            dialog.dismiss()
        }
    }
}
