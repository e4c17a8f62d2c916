/*
 * Looks up the fly layout view in the owner's activity and returns null when it is absent. The
 * activity must be non-null, and a view of another type under that id throws ClassCastException.
 */
package app.liveroom.ui

import android.view.View
import com.alnera.video.vibe.R
import com.alnera.video.vibe.widget.GiftFlyLayout

class GiftFlyLayoutProvider(
    private val owner: GiftViewBinder
) : () -> GiftFlyLayout? {
    override fun invoke(): GiftFlyLayout? {
        val activity = owner.activity!!

        val view: View? = activity.findViewById<View>(R.id.njt)
        var result: GiftFlyLayout? = null
        if (view != null) {
            result = view as GiftFlyLayout
        }

        return result
    }
}
