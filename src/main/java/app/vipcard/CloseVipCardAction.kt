/*
 * On click, logs a monthly-card page event tagged with the activity's event scene name, then
 * finishes the activity, closing the screen.
 */
package app.vipcard

import android.view.View
import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.VipCardActivity

class CloseVipCardAction(private val activity: VipCardActivity) : (View) -> Unit {
    override fun invoke(c: View) {
        Analytics.EventTracker.logMonthlyCardPage(
            AppHelper.removeMarkers("clo(se"),
            activity.eventScene.name,
            AppHelper.removeMarkers(""),
        )
        activity.finish()
    }
}
