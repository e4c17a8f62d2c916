/*
 * Click handler that dismisses the given dialog, ignoring which view was clicked.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DismissDialogOnClick2(private val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        this.dialog.dismiss()
    }
}
