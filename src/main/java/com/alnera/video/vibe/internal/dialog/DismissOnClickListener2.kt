/*
 * Click handler whose only effect is to dismiss the dialog it was built with.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DismissOnClickListener2(
    private val dialog: LtrDialog
) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }
}
