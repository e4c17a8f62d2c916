/*
 * Click handler that runs onDismiss, when it is not null, before dismissing the dialog.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog

class DismissWithCallbackAction(val dialog: LtrDialog, val onDismiss: (() -> Unit)?) : (View) -> Unit {
    override fun invoke(view: View) {
        onDismiss?.invoke()
        dialog.dismiss()

    }
}
