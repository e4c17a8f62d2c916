/*
 * A click handler for a FloatVideoView that reports item 2 to the view's child click listener, and
 * does nothing when no listener is set.
 */
package app.norlalio

import android.view.View
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView

internal class FloatViewCloseHandler(
    private val view: FloatVideoView
) : (View) -> Unit {
    override operator fun invoke(v: View) {
        val listener = view.childClickListener
        listener?.onItemSelected(2)
    }
}
