/*
 * Passes each received ReviewVersion straight to ReviewUtils.updateReviewFlags, with no checks of
 * its own.
 */
package app.login

import app.pelletra.ReviewUtils
import com.alnera.video.vibe.lib_commons.model.ReviewVersion

object ReviewVersionHandler : (ReviewVersion) -> Unit {

    override operator fun invoke(reviewVersion: ReviewVersion) {
        ReviewUtils.updateReviewFlags(reviewVersion)
    }

}
