/*
 * Returns a new RankingPage each time the function is invoked.
 */
package app.lobby

import app.live.tabs.LiveTabsFragment as RankingPage

object RankingFactory: () -> RankingPage {

    override fun invoke() = RankingPage()
}
