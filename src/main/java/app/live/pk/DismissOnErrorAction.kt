/*
 * Dismisses the given LtrDialog when any Throwable is reported, ignoring its details.
 */
package app.live.pk

import app.ui6.LtrDialog

class DismissOnErrorAction(private val dialog: LtrDialog) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        dialog.dismiss()
    }
}
