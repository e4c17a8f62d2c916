/*
 * Click callback that opens the default payment flow for the PayActGuide scene with the current
 * pay state, then dismisses the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.ui6.LtrDialog
import pay.PayStateSupplier
import app.coroutine2.PayLauncher

class PayGuideClickAction(
    val activity: Activity,
    dialog: LtrDialog
) : (View?) -> Unit {
    val dialog: Dialog = dialog

    override fun invoke(view: View?) {
        val eventScene = EventScene.PayActGuide
        // The pay state is fetched at click time, not at construction, so it reflects the state
        // when the user taps.
        val payState = PayStateSupplier.getInstance().getPayState(null)
        PayLauncher.launchPayDefault(activity, eventScene, payState)
        dialog.dismiss()
    }
}
