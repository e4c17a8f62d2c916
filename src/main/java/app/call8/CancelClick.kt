/*
 * Button handler that dismisses the dialog without running onConfirm.
 */
package app.call8

import android.view.View

class CancelClick(private val dialog: CallConfirmDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
