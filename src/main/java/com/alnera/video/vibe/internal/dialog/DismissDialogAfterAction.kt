/*
 * Click handler that runs the trigger first and then dismisses the dialog, so the action executes
 * while the dialog is still showing.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import app.live.tabs.LimitStartPartyTrigger
import app.ui6.LtrDialog

class DismissDialogAfterAction(private val dialog: LtrDialog, private val action: LimitStartPartyTrigger) : (View) -> Unit {
    override fun invoke(view: View) {
        this.action.invoke()
        this.dialog.dismiss()
    }
}
