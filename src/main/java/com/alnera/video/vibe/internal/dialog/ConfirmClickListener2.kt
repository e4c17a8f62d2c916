/*
 * Confirm button handler that records the click in the shared flag, reports result code 2 with the
 * dialog, then dismisses it.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog
import kotlin.jvm.internal.Ref

class ConfirmClickListener2(private val clicked: Ref.BooleanRef, private val callback: DialogResultListener, private val dialog: LtrDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // Set before dismiss() so any dismiss listener sharing this flag already sees true.
        clicked.element = true
        callback.onResult(dialog, 2)
        dialog.dismiss()
    }
}
