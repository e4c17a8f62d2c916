package app.lobby

import app.photowall.PhotoFeedFragment

object FeedFactory: () -> PhotoFeedFragment {

    /**
     * Builds a new fragment on every call; nothing is reused.
     */
    override fun invoke() = PhotoFeedFragment()
}
