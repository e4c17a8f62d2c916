/*
 * Click handler that records a page name with PageTracker, then starts HostActivity from the
 * ChatMainTabsFragment's activity.
 */
package app.chat.history

import android.content.Intent
import android.view.View
import app.call3.PageTracker
import app.text.removeMarkers
import app.ui.host.HostActivity

class OpenActivityClick(private val fragment: ChatMainTabsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.run {
            PageTracker.updatePages(removeMarkers("cal(lhi)sto*ry"))
            val ctx = activity
            startActivity(Intent(ctx, HostActivity::class.java))
        }
    }
}
