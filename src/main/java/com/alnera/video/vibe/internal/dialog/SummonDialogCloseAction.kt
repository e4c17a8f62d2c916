/*
 * Close action for a SummonDialog. It logs an anchor-recall close event with the dialog's uid, or
 * a fallback when params or uid is null, then dismisses allowing state loss.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics3.Analytics
import app.text.AppHelper

class SummonDialogCloseAction(private val dialog: SummonDialog) : Function0<Unit> {
    override fun invoke() {
        Analytics.EventTracker.logAnchorRecall(true.run {
            AppHelper.removeMarkers("clo(se")
        }, dialog.params?.uid ?: ("" + AppHelper.removeMarkers("")))
        dialog.dismissAllowingStateLoss()
    }
}
