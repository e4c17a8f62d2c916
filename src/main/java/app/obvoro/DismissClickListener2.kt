/*
 * Click handler that runs the confirm callback first and then dismisses the given dialog.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class DismissClickListener2(
    private val dialog: LtrDialog,
    private val onConfirm: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onConfirm()
        dialog.dismiss()
    }
}
