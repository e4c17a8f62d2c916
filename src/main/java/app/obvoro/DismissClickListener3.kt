/*
 * Runs a callback and then dismisses the given dialog when a view is clicked.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class DismissClickListener3(private val dialog: LtrDialog, private val onClick: () -> Unit) : (View) -> Unit {
    override operator fun invoke(v: View) {
        onClick()
        dialog.dismiss()
    }
}
