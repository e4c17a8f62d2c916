package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

// Runs the action, then dismisses the dialog.
internal class DismissAndRunListener(
    private val sheet: LtrDialog,
    private val onAction: () -> Unit,
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The action runs first; if it throws, the sheet stays open.
        onAction()
        sheet.dismiss()
    }
}
