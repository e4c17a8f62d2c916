/*
 * Click handler that, when the fragment has an activity, opens WebPayActivity on its server
 * ranking route without the extra flag and logs a ranking-entrance event with the user's role key.
 */
package app.alnovio

import android.view.View
import analytics2.GarveFenUtils
import app.analytics3.Analytics
import app.game.ui.WebPayActivity
import app.text.StringDecoder

class OpenTabClick(private val fragment: FollowTabFragment): (View) -> Unit {
    override fun invoke(view: View) {
        fragment.activity?.let {
            WebPayActivity.start(it, WebPayActivity.routeServerRanking, false)
            Analytics.EventTracker.logPlatformRankingEntrance(StringDecoder.AppHelper.removeMarkers((
                "cli(ck"
            )), role = GarveFenUtils.getUserRoleKey(), from = StringDecoder.AppHelper.removeMarkers((
                "par(ty_)lis*t"
            )))
        }
    }
}
