package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.FollowListFragment

/**
 * Pull-to-refresh of the follow list: reloads the first page from the server, not from the cache
 * (the list's liveData observer stops the spinner when the page arrives).
 */
class ChronometerTickListener(private val fragment: FollowListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.loadFollows(true, false)
    }
}
