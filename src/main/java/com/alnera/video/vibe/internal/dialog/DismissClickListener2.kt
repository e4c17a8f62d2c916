/*
 * Click handler that runs the optional callback first and then dismisses the given LtrDialog,
 * which it does even when there is no callback.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.ui6.LtrDialog

class DismissClickListener2(
    private val dialog: LtrDialog,
    private val callback: (() -> Unit)?
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        callback?.invoke()
        dialog.dismiss()
    }
}
