/*
 * On click, sends an analytics event, inflates a layout into a custom dialog whose close view
 * dismisses it, and shows the dialog if the activity is not destroyed.
 */
package app.vipcard

import android.view.View
import app.storage.ActivityUtils
import com.alnera.lib.images.LayoutInflaterHolder as LayoutInflaters
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.internal.dialog.DismissClickListener
import app.audio2.DialogFactory as DefaultImageLoader
import app.analytics2.EventRecord as AnalyticsEvent
import report.EventDispatcher
import app.text.StringDecoder
import app.audio2.ClickListeners as ViewClicks

class MonthlyCardDialogAction(@JvmField val activity: VipCardActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val build = AnalyticsEvent(StringDecoder.removeMarkers("mon(thl)y_c*ard+_ru,le"))
        build.putParam(StringDecoder.removeMarkers("eve(nt_)act*ion"), StringDecoder.removeMarkers("sho(w"))
        EventDispatcher.dispatchWithDefaults(build, false, 3)
        val content = LayoutInflaters.from(this.activity).inflate(R.layout.dcy, null)
        val dialog = DefaultImageLoader.createCustomDialog(
            this.activity,
            content,
            false,
            false,
            true,
            false,
            false,
            false,
            0.0f,
            492
        )
        ViewClicks.setClickListener(content.findViewById(R.id.nr5), DismissClickListener(dialog))
        // The dialog is built either way; the check only guards show(), since a dialog window
        // cannot be attached to a destroyed activity.
        if (!ActivityUtils.isDestroyed(this.activity)) {
            dialog.show()
        }
    }
}
