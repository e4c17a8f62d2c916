/*
 * Toggles the music panel between expanded and collapsed. It reads countView's visibility, flips
 * volumeText and countView together and swaps the collapse button icon to match.
 */
package app.live4

import android.view.View
import app.storage.AppUtils as ViewHelper
import com.alnera.video.vibe.R

class ToggleMusicViewHandler(private val outer: MusicPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        val panel = outer
        val countView = panel.countView
        // A null countView counts as hidden and takes the show branch. Because countView is null,
        // only volumeText and the icon change in that case.
        if (countView != null && ViewHelper.isVisible(countView)) {
            panel.collapseButton?.setImageResource(R.mipmap.i5t)
            panel.volumeText?.let { ViewHelper.setVisible(it, false) }
            panel.countView?.let { ViewHelper.setVisible(it, false) }
        } else {
            panel.collapseButton?.setImageResource(R.mipmap.i5r)
            panel.volumeText?.let { ViewHelper.setVisible(it, true) }
            panel.countView?.let { ViewHelper.setVisible(it, true) }
        }
    }
}
