/*
 * Logs a ranking-widget analytics event on click, then deep-links to the host fragment's
 * entranceName.
 */
package app.game.click

import android.view.View
import app.analytics3.Analytics
import app.text.AppHelper
import app.upload3.DeepLinkNavigator

/** 点击 -> 上报埋点，再通过 [DeepLinkNavigator] 跳转。 */
class GameCenterTrackedOpener(private val host: GameRankFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The event is sent before navigating; requireActivity below throws if the fragment is
        // detached.
        Analytics.EventTracker.logGameRankingWidget(AppHelper.decode("cli(ck"))
        DeepLinkNavigator.instance.navigate(host.requireActivity(), host.entranceName)
    }
}
