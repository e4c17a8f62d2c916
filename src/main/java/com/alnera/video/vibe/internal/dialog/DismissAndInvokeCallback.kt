/*
 * Click handler that dismisses the dialog first and then passes its fixed value to onSelected, so
 * the callback runs after the dialog is closed.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DismissAndInvokeCallback(
    private val dialog: LtrDialog,
    private val onSelected: (String) -> Unit,
    private val value: String
) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.dismiss()
        onSelected.invoke(value)
    }
}
