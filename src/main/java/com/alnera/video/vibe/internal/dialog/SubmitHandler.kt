/*
 * Submit callback that logs the entered text through EventTracker, shows the review dialog with
 * flag true, then dismisses the rating dialog.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics3.EventTracker
import app.text.removeMarkers as decode

class SubmitHandler(
    val dialog: RatingDialogFragment
) : (String) -> Unit {

    override fun invoke(text: String) {
        EventTracker.logPraiseGuide(decode("sub(mit"), text)
        RatingDialogFragment.showReviewDialog(dialog, true)
        dialog.dismissAllowingStateLoss()
    }
}
