/*
 * Click listener that dismisses the given dialog on any click, ignoring the view.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DialogDismissOnPress(val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
