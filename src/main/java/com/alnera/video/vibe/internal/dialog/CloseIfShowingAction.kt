/*
 * Error callback that closes the dialog when any throwable arrives, but only while the dialog is
 * still showing.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui6.LtrDialog

class CloseIfShowingAction(
    val dialog: LtrDialog
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
