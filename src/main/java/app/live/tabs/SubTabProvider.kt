package app.live.tabs

import android.view.View

internal class SubTabProvider(
    val owner: LiveWallFragment,
) : () -> View? {
    /**
     * Returns the fragment's bannerContainer (WallViewBinder's emptyView, the lock cover), read fresh on every call.
     */
    override fun invoke(): View? {
        return owner.bannerContainer
    }
}
