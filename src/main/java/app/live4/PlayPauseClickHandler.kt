/*
 * Logs a play/pause tap and then always hands control to MusicPanel.handlePlaybackState. The
 * logged event depends on the button's string tag: "play" selects one label, and any other value,
 * including a missing or empty tag, selects the other.
 */
package app.live4

import android.view.View
import androidx.recyclerview.widget.wb
import app.analytics3.EventTracker
import app.text.AppHelper

class PlayPauseClickHandler(private val outer: MusicPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        val panel = outer
        val tag = panel.playPauseButton?.tag as? String
        // A null or non-String tag makes `tag` null and takes the else branch, which logs the same
        // label as any non-"play" tag.
        if (!tag.isNullOrEmpty()) {
            val str0112 = if (tag == "play") {
                AppHelper.decode("cli(ck_)pau*se")
            } else {
                AppHelper.decode("cli(ck_)pla*y")
            }
            EventTracker.logPlayTool(
                str0112,
                (panel.roomParams?.getRoomType() ?: -1).toString(),
                panel.userRole,
                panel.adapter.getPremiumFlag(),
                panel.roomParams?.let { wb.`is`(it) } ?: AppHelper.decode("")
            )
        } else {
            EventTracker.logPlayTool(
                AppHelper.decode("cli(ck_)pla*y"),
                (panel.roomParams?.getRoomType() ?: -1).toString(),
                panel.userRole,
                panel.adapter.getPremiumFlag(),
                panel.roomParams?.let { wb.`is`(it) } ?: AppHelper.decode("")
            )
        }
        // Runs after logging on every branch, regardless of the tag.
        MusicPanel.handlePlaybackState(panel)
    }
}
