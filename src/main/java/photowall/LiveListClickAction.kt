/*
 * Click handler that opens the server ranking page in WebPayActivity from the fragment's activity,
 * then logs a ranking-entrance analytics event carrying the user role key.
 */
package photowall

import android.view.View
import app.analytics3.EventTracker as Analytics
import app.game.ui.WebPayActivity
import app.text.StringDecoder
import analytics2.GarveFenUtils as UserRole

class LiveListClickAction(private val fragment: ImageMainFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // A fragment not attached to an activity makes the click a no-op, with no navigation and
        // no logging.
        val homeActivity = fragment.activity ?: return
        WebPayActivity.start(homeActivity, WebPayActivity.ROUTE_SERVER_RANKING, false)
        Analytics.logPlatformRankingEntrance(
            StringDecoder.decode("cli(ck"),
            UserRole.getUserRoleKey(),
            StringDecoder.decode("liv(e_l)ist")
        )
    }
}
