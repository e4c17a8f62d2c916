/*
 * Click handler that dismisses the held dialog whenever the view it is set on is clicked.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog
import kotlin.jvm.internal.Lambda

class DismissDialogLambda(private val dialog: LtrDialog) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }
}
