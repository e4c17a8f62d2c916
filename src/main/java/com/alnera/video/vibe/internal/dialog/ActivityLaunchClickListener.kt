/*
 * Click handler that sets the pending-dismiss flag, logs a tap event, opens GameActivity and then
 * closes the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import app.analytics3.Analytics
import app.game.ui.GameActivity
import app.text.AppHelper
import app.ui6.LtrDialog

class ActivityLaunchClickListener(private val activity: Activity, private val dialog: LtrDialog) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Set before dismiss() so any dismiss listener that reads this flag already sees it true.
        GuideDialogHelper.pendingDismiss = true
        Analytics.EventTracker.logFreeCallPopup(AppHelper.removeMarkers("tap"))
        activity.startActivity(Intent(activity, GameActivity::class.java))
        dialog.dismiss()
    }
}
