/*
 * On click, clears the hourly ranking fragment's backButton image, then posts event 4203 with no
 * payload.
 */
package app.audience

import android.view.View
import app.event.LiveEventPoster as EventSender
import app.ui.util.ViewUtils

class ImageClearAction(
    private val fragment: HourlyRankingFragment
) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
        ViewUtils.clearImage(fragment.backButton)
        EventSender.post(4203, null)
    }
}
