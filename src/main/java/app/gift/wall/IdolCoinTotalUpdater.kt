/*
 * Writes an integer from a caller into the idol rank subtitle as formatDurationWithDays text,
 * skipping the write when subtitleView is null.
 */
package app.gift.wall

import app.storage.formatDurationWithDays
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolCoinTotalUpdater(
    private val activity: UserTopIdolRankActivity
) : (Int) -> Unit {
    override fun invoke(totalCoin: Int) {
        activity.subtitleView?.text = formatDurationWithDays(totalCoin)
    }
}
