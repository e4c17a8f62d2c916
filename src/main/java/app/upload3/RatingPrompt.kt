/*
 * Asks the user for a store rating. When ReviewState already holds a review info, it tries the
 * Play in-app review flow; otherwise it opens the store page directly. Analytics events record
 * whether the prompt could show and, through the fallback, when the in-app flow gave way to the
 * store page.
 */
package app.upload3

import androidx.fragment.app.FragmentActivity
import app.analytics2.EventRecord
import app.audio2.Logger
import app.upload3.StoreUtils.openStorePage
import app.log3.FlagDefaults as EventDispatcher
import app.eventkeys.RecordTime
import logs.LogHelper
import app.logging.LogFormatter
import app.text.AppHelper

fun showRatingPrompt(activity: FragmentActivity) {
    // canShow depends only on a review info already being held in ReviewState; this function never
    // requests one.
    val canShow = ReviewState.reviewInfo != null

    val openPromptEvent = EventRecord(AppHelper.removeMarkers("act(ion)_gp*_ra+tin,g")).apply {
        putParam(
            RecordTime.recordTime("ope(n", this, AppHelper.removeMarkers("sub(_ac)tio*n"), "can(_sh)ow"),
            canShow.toString()
        )
    }
    EventDispatcher.INSTANCE.dispatchWithDefaults(openPromptEvent, false, 3)
    LogHelper.logFlag(
        "rat(ing) ca*nSh+ow:",
        StringBuilder(),
        canShow,
        AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r")
    )

    if (canShow) {
        val fallbackToPlayStore: () -> Unit = {
            val event = EventRecord(AppHelper.removeMarkers("act(ion)_gp*_ra+tin,g")).apply {
                putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("ope(n_r)ati*ng_+fai,l"))
            }
            EventDispatcher.INSTANCE.dispatchWithDefaults(event, false, 3)
            openStorePage(activity)
            Logger.info(
                AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r"),
                AppHelper.removeMarkers("rat(ing) fa*il")
            )
        }
        // Without Play services the in-app flow cannot run, so the fallback sends the failure
        // event and opens the store page instead.
        if (!StoreUtils.isPlayServicesAvailable()) {
            fallbackToPlayStore()
            return
        }
        // If reviewManager is null, no task is made and nothing is shown. An exception while
        // launching is only logged and does not trigger the fallback.
        ReviewState.reviewInfo?.let { reviewInfo ->
            try {
                val task = ReviewState.reviewManager?.launchReviewFlow(activity, reviewInfo)
                task?.addOnCompleteListener(ReviewLaunchListener(fallbackToPlayStore))
            } catch (e: Exception) {
                LogFormatter.logError(
                    "rat(ing) er*ror+ ",
                    StringBuilder(),
                    e,
                    Logger,
                    AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r")
                )
            }
        }
    } else {
        // This direct path sends no failure event, unlike the fallback.
        openStorePage(activity)
    }
}
