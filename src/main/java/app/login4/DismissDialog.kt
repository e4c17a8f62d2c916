/*
 * Dismisses whatever dialog it is called with.
 */
package app.login4

import android.app.Dialog

internal object DismissDialog : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
