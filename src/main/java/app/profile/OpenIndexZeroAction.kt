/*
 * Click handler that, when the fragment has an activity, clears FollowCache's user list, passes
 * the list to the cache's listener, and starts TabbedPagerActivity with 0 under a decoded key.
 */
package app.profile

import android.content.Intent
import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.TabbedPagerActivity
import app.session2.FollowCache
import app.text.Kernel

internal class OpenIndexZeroAction(private val fragment: MeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        when (val activity = fragment.activity) {
            null -> return
            else -> {
                val followList = FollowCache.userList
                followList.clear()
                // When no listener is set, this notification is skipped.
                FollowCache.followListener?.onReady(followList)
                val intent = Intent(activity, TabbedPagerActivity::class.java)
                intent.putExtra(Kernel.decodeStringByRemove("ind(ex"), 0)
                activity.startActivity(intent)
            }
        }
    }
}
