/*
 * Opens the server ranking route in WebPayActivity from the game tabs screen and logs the entrance
 * click with the user role key.
 */
package app.game.click

import android.view.View
import app.analytics3.Analytics
import app.game.ui.WebPayActivity
import app.text.AppHelper
import analytics2.GarveFenUtils
import com.alnera.video.vibe.internal.fragment.game.GameTabsFragment

/** 游戏列表入口 -> 打开排行页并上报埋点。 */
class GameListEntryClick(private val host: GameTabsFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // If the fragment has no activity, the click does nothing, not even the logging.
        host.activity?.let {
            WebPayActivity.ExtrasLauncher.launch(it, WebPayActivity.ROUTE_SERVER_RANKING, false)

            Analytics.EventTracker.logPlatformRankingEntrance(
                AppHelper.decode("cli(ck"),
                GarveFenUtils.getUserRoleKey(),
                AppHelper.decode("gam(e_l)ist"),
            )
        }
    }
}
