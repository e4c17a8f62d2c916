/*
 * On click, opens WebPayActivity on its server ranking route. It then logs a ranking entrance
 * click with the user's role key and the selected tab tag. Nothing happens without an attached
 * activity.
 */
package app.live.tabs

import android.view.View
import analytics2.GarveFenUtils as LegacyUserEventBridge
import app.analytics3.EventTracker
import app.game.ui.WebPayActivity
import app.text.StringDecoder as ResourceBuilderHelper

internal class WallLockClickHandler(
    private val owner: LiveTabsFragment,
) : (View) -> Unit {

    override fun invoke(v: View) {
        owner.activity?.let {
            WebPayActivity.ExtrasLauncher.launch(
                it,
                WebPayActivity.routeServerRanking,
                false,
            )
            EventTracker.logPlatformRankingEntrance(
                ResourceBuilderHelper.getString("cli(ck"),
                LegacyUserEventBridge.getUserRoleKey(),
                owner.selectedTabTag,
            )
        }
    }
}
