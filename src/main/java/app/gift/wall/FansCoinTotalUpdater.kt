/*
 * Feeds an integer from a caller into the fans rank screen's period tab, formatted as text by
 * formatDurationWithDays.
 */
package app.gift.wall

import app.storage.formatDurationWithDays
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class FansCoinTotalUpdater(
    private val activity: UserTopFansRankActivity
) : (Int) -> Unit {
    override fun invoke(periodValue: Int) {
        activity.periodTab.text = formatDurationWithDays(periodValue)
    }
}
