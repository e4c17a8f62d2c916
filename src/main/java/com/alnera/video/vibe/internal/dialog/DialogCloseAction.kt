/*
 * View callback that dismisses the wrapped dialog on every invocation and ignores the view passed
 * in.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DialogCloseAction(
    val dialog: LtrDialog
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        dialog.dismiss()
    }
}
