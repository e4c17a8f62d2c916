/*
 * Click handler that dismisses the dialog it holds, whichever view was tapped.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class DismissOnTap(private val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
