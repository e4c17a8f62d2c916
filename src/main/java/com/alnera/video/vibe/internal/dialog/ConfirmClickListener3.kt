/*
 * Click listener for a dialog button. It marks the shared flag as confirmed and reports 1 for a
 * positive button or 0 otherwise to the listener, along with the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import android.view.View
import app.ui6.LtrDialog
import kotlin.jvm.internal.Ref

class ConfirmClickListener3(
    val confirmedRef: Ref.BooleanRef,
    val listener: DialogResultListener,
    dialog: LtrDialog,
    val isPositive: Boolean
) : View.OnClickListener {
    val dialog: Dialog = dialog

    override fun onClick(v: View) {
        confirmedRef.element = true
        val result = if (isPositive) 1 else 0
        listener.onResult(dialog, result)
        // Dismissal comes last, so the flag and the result are already set when the dialog's
        // dismiss listener runs.
        dialog.dismiss()
    }
}
