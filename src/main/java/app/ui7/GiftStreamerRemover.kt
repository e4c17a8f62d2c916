/*
 * Tears down a gift streamer view: marks it idle, clears its Glide load, hides it, then detaches
 * it from its parent. Detach errors are logged, not thrown.
 */
package app.ui7

import android.view.ViewGroup
import app.audio2.Logger
import app.core2.CoreApplication
import app.logging.LogFormatter
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.bumptech.glide.Glide
import com.alnera.video.vibe.lib_commons.widget.GiftStreamerView

class GiftStreamerRemover(private val giftStreamerView: GiftStreamerView) : () -> Unit {
    override fun invoke() {
        val view = giftStreamerView
        view.idle = true
        Glide.with(CoreApplication.appInstance).clear(view)
        ViewUtils.hide(view)
        try {
            val parent = view.parent as? ViewGroup
            // The index check makes repeated calls harmless once the view has been removed or has
            // no ViewGroup parent.
            if (parent != null && parent.indexOfChild(view) != -1) parent.removeView(view)
        } catch (e: Exception) {
            LogFormatter.logException("cou(ntD)own* er+ror,:", StringBuilder(), e, Logger, AppHelper.decode("Gif(tSt)rea*mer+Vie,w"))
        }
    }
}
