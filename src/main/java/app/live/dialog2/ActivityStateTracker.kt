package app.live.dialog2

import android.view.View
import com.opensource.svgaplayer.SVGACallback

/**
 * Playback callback of [EffectDialogFragment]'s SVGA view: when the effect has finished playing, the
 * view is hidden; the other callbacks do nothing.
 */
class ActivityStateTracker(private val dialog: EffectDialogFragment) : SVGACallback {
    override fun onFinished() {
        dialog.svgaView.visibility = View.GONE
    }
}
