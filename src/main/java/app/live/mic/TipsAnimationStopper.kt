/*
 * A shared stateless function that stops a tips view that is still playing. It logs the index,
 * hides the view, and then tears down any animation on the view's row layout.
 */
package app.live.mic

import android.view.View
import app.format.LogUtils
import logging.Logger
import app.text.removeMarkers
import com.alnera.video.vibe.live.view.MicGameWonTipsView
import kotlin.jvm.internal.Lambda

object TipsAnimationStopper : Lambda<Unit>(2), Function2<Int, MicGameWonTipsView, Unit> {

    override fun invoke(index: Int, holder: MicGameWonTipsView) {
        // A view that is not playing is left untouched: it gets no log line, no visibility change
        // and no animation reset.
        if (holder.isPlaying) {
            LogUtils.logToSink(
                "cle(arA)nim* st+opA,nim-ati.on /key0=",
                StringBuilder(),
                index,
                Logger,
                "Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r".removeMarkers(),
            )
            // GONE, so the view is hidden and takes no layout space.
            holder.visibility = View.GONE
            // The listener is detached before cancel, so cancelling does not notify the old
            // listener.
            val layout = holder.rowLayout
            val animation = layout.animation
            if (animation != null) {
                animation.setAnimationListener(null)
            }
            // The animation is read again here, and each step checks for null, so a layout with no
            // animation is skipped safely.
            val currentAnimation = layout.animation
            if (currentAnimation != null) {
                currentAnimation.cancel()
            }
            // Clearing the reference leaves the layout with no animation attached for the next
            // run.
            layout.animation = null
        }
    }
}
