/*
 * Ignores the tapped view, and each call simply closes the stored LtrDialog sheet.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

// Dismisses the dialog on tap.
internal class DismissClickListener3(private val sheet: LtrDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.dismiss()
    }
}
