/*
 * Handles the skip click on the anchor record screen. Unlike the close handler, it always posts
 * the finish notification, here with code 2. It then reports an action event with the activity's
 * source and finishes the activity.
 */
package app.vipcard

import android.view.View
import app.analytics2.EventRecord
import app.audio2.Logger
import app.eventbus.EventBus
import app.report.EventReporter
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.AnchorRecordActivity
import com.alnera.video.vibe.lib_commons.event.AnchorRecordFinishData
import com.alnera.video.vibe.lib_commons.event.AppNotifyByH5Event

class AnchorRecordSkipHandler(private val activity: AnchorRecordActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        Logger.d(AppHelper.removeMarkers("Anc(hor)Rec*ord"), AppHelper.removeMarkers("ski(pBt)n"))
        EventBus.post(
            AppNotifyByH5Event(
                AppHelper.removeMarkers("anc(hor)_re*cor+d"),
                AnchorRecordFinishData(2)
            )
        )
        val event = EventRecord(AppHelper.removeMarkers("anc(hor)_re*cor+d_a,cti-on"))
        event.putParam(AppHelper.removeMarkers("fro(m"), activity.fromSource)
        event.putParam(AppHelper.removeMarkers("eve(nt_)act*ion"), AppHelper.removeMarkers("ski(p"))
        EventReporter.report(event, false, 3)
        // The activity finishes only after the post and the report have been issued.
        activity.finish()
    }
}
