/*
 * An error callback that ignores the Throwable and closes the given dialog, but only while the
 * dialog is still showing.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui6.LtrDialog

/** Dismisses the dialog on error. */
class DialogDismissOnError(
    private val dialog: LtrDialog
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
