/*
 * Applies an ActivityEntry to an AnchorSeatHolder. It stores the entry, and for a non-null entry
 * sets the rank and copy text. The container is shown only while isLiveStarted is false.
 */
package app.liveroom.ui

import android.view.View
import app.live.model.ActivityEntry

class ViewVisibilityUpdater(private val target: AnchorSeatHolder) : (ActivityEntry?) -> Unit {
    public override fun invoke(info: ActivityEntry?) {
        target.seatInfo = info
        // A null entry hides the container but leaves the previously set rank and copyText in
        // place.
        if (info == null) {
            target.container.visibility = View.GONE
        } else {
            target.setRankNumber(info.rank)
            target.copyText = info.deeplink
            if (target.isLiveStarted) {
                target.container.visibility = View.GONE
            } else {
                target.container.visibility = View.VISIBLE
            }
        }
    }
}
