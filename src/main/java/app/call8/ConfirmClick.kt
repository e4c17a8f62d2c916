/*
 * Button handler that runs the dialog's onConfirm callback, if set, then dismisses it.
 */
package app.call8

import android.view.View

class ConfirmClick(private val dialog: CallConfirmDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.onConfirm?.invoke()
        dialog.dismiss()
    }
}
