/*
 * Click handler that dismisses the wrapped dialog; the view argument is unused.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class DismissOnClick(private val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
