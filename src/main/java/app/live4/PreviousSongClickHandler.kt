/*
 * Goes back one song from the music panel. It logs the tap and calls adapter.playNext(false) only
 * when the overlay's alpha is not dimAlpha. A null overlay counts as not dimmed.
 */
package app.live4

import android.view.View
import androidx.recyclerview.widget.wb
import app.analytics3.EventTracker
import app.text.AppHelper

class PreviousSongClickHandler(private val outer: MusicPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        val panel = outer
        if (panel.overlayView?.alpha != panel.dimAlpha) {
            EventTracker.logPlayTool(
                AppHelper.decode("pre(vio)us_*son+g"),
                (panel.roomParams?.getRoomType() ?: -1).toString(),
                panel.userRole,
                panel.adapter.getPremiumFlag(),
                panel.roomParams?.let { wb.`is`(it) } ?: AppHelper.decode("")
            )
            panel.adapter.playNext(false)
        }
    }
}
