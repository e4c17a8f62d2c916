/*
 * Stops the pull-to-refresh spinner on every refresh result, but passes the result to the list
 * host only while the host's tab type is "all".
 */
package photowall

import androidx.lifecycle.Observer
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo

class AllRefreshObserver(@JvmField val listHost: PhotoWallFragment2) : Observer<RefreshInfo<UserInfo>> {
    override fun onChanged(refreshInfo: RefreshInfo<UserInfo>) {
        listHost.swipeRefresh?.isRefreshing = false
        if (listHost.tabType == "all") {
            listHost.applyRefreshInfo(refreshInfo)
        }
    }
}
