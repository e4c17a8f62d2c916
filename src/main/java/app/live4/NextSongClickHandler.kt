/*
 * Skips to the next song from the music panel. It logs the tap and calls adapter.playNext(true)
 * only when the overlay's alpha differs from dimAlpha. A null overlay compares as different, so
 * the action still runs.
 */
package app.live4

import android.view.View
import androidx.recyclerview.widget.wb
import app.analytics3.EventTracker
import app.text.AppHelper

class NextSongClickHandler(private val outer: MusicPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        val panel = outer
        if (panel.overlayView?.alpha != panel.dimAlpha) {
            EventTracker.logPlayTool(
                AppHelper.decode("nex(t_s)ong"),
                (panel.roomParams?.getRoomType() ?: -1).toString(),
                panel.userRole,
                panel.adapter.getPremiumFlag(),
                panel.roomParams?.let { wb.`is`(it) } ?: AppHelper.decode("")
            )
            panel.adapter.playNext(true)
        }
    }
}
