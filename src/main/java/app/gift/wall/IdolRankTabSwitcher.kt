/*
 * Reloads the idol rank list from page 0, choosing the second loadRankList argument from the
 * switch button's current label.
 */
package app.gift.wall

import android.view.View
import app.audio2.getString3
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolRankTabSwitcher(
    private val activity: UserTopIdolRankActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.page = 0
        // Any other label, including null, loads nothing, even though page is already reset.
        when (activity.rankButton?.text) {
            getString3(R.string.fc7) -> activity.loadRankList(activity.page, 0)
            getString3(R.string.fco) -> activity.loadRankList(activity.page, -1)
        }
    }
}
