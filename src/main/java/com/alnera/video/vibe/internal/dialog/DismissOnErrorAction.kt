/*
 * Error callback that closes the dialog when a throwable arrives. The throwable itself is ignored,
 * and a dialog that is already hidden is left alone.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import app.ui6.LtrDialog

class DismissOnErrorAction(
    dialog: LtrDialog
) : (Throwable) -> Unit {
    val dialog: Dialog = dialog

    override fun invoke(throwable: Throwable) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
