/*
 * On an error, closes only the match dialog's content dialog, leaving the match dialog open.
 */
package app.live.pk

import app.result2.ErrorInfo

class DismissDialogAction(private val fragment: PkMatchDialog) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        fragment.contentDialog?.dismiss()
    }
}
