/*
 * Creates a new PhotoFeedFragment each time the function is invoked.
 */
package app.lobby

import photowall.PhotoWallFragment as PhotoFeedFragment

object FeedFactory: () -> PhotoFeedFragment {

    override fun invoke() = PhotoFeedFragment()
}
