/*
 * A click handler for a FloatVideoView that reports item 3 to the view's child click listener. The
 * clicked View is ignored, and a missing listener means no action.
 */
package app.norlalio

import android.view.View
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView

internal class FloatViewExpandHandler(
    private val view: FloatVideoView
) : (View) -> Unit {
    override operator fun invoke(v: View) {
        val childClickListener = view.childClickListener
        if (childClickListener != null) {
            childClickListener.onItemSelected(3)
        }
    }
}
