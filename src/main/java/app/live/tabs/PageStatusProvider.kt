package app.live.tabs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class PageStatusProvider(
    val owner: LiveWallFragment,
) : () -> SwipeRefreshLayout? {
    /**
     * Returns the fragment's refreshLayout (WallViewBinder's refreshLayout), read fresh on every call.
     */
    override fun invoke(): SwipeRefreshLayout? {
        return owner.refreshLayout
    }
}
