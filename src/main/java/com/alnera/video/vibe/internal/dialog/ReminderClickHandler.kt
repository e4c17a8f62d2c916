/*
 * Confirms a reminder click: it sets the shared flag to true, runs the confirm callback, dismisses
 * the dialog, then logs the popup action. The flag is set first, so the callback already sees it
 * as true.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import kotlin.jvm.internal.Ref
import app.text.AppHelper
import app.analytics3.EventTracker
import app.ui6.LtrDialog

class ReminderClickHandler(
    val reminded: Ref.BooleanRef,
    val onConfirm: () -> Unit,
    val dialog: LtrDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        reminded.element = true
        onConfirm()
        dialog.dismiss()
        EventTracker.logCalendarNotificationPopup(AppHelper.decode("rem(ind"))
    }
}
