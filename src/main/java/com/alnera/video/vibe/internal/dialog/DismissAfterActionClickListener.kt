/*
 * Click handler that runs onConfirm before dismissing the dialog, so the action runs while the
 * dialog is still open.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DismissAfterActionClickListener(private val dialog: LtrDialog, private val onConfirm: () -> Unit) : Function1<View, Unit> {
    override fun invoke(view: View) {
        onConfirm()
        dialog.dismiss()
    }
}
