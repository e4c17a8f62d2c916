package photowall

import analytics2.GarveFenUtils
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.analytics3.EventTracker
import app.search3.SearchActivity
import app.text.AppHelper

/**
 * The wall's search entrance while search is enabled (AppSettings.isSearchEnabled): a tap on the
 * icon opens the user search and logs the search click with the user's role, as the other search
 * entrances do (FollowTabFragment's StartActivityClick, LiveTabsFragment's OpenActivityClickHandler).
 * Like the wall's other buttons, the icon takes no tap for 600 ms afterwards, and a fragment with
 * no activity opens nothing and logs nothing.
 */
class ImageClickListener(private val button: ImageView, private val host: PhotoWallFragment2) : View.OnClickListener {
    override fun onClick(v: View?) {
        button.isClickable = false
        host.activity?.let {
            it.startActivity(Intent(it, SearchActivity::class.java))
            EventTracker.logSearchDefault(AppHelper.removeMarkers("cli(ck"), GarveFenUtils.getUserRoleKey())
        }
        button.postDelayed(OpenActivityClickListener.OpenEnableRunnable(button), 600L)
    }
}
