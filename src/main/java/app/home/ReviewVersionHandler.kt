/*
 * Drops a null review version; otherwise it updates the review flags first and then posts the
 * version in a ReviewVersionEvent, so the flags are set before subscribers are notified.
 */
package app.home

import app.call2.ReviewVersionEvent
import app.eventbus.EventBus
import app.pelletra.ReviewUtils
import com.alnera.video.vibe.lib_commons.model.ReviewVersion

object ReviewVersionHandler : Function1<ReviewVersion?, Unit> {
    override fun invoke(reviewVersion: ReviewVersion?) {
        if (reviewVersion == null) {
            return
        }
        ReviewUtils.updateReviewFlags(reviewVersion)
        val eventParam = ReviewVersionEvent()
        eventParam.reviewVersion = reviewVersion
        EventBus.post(eventParam)
    }
}
