/*
 * Opens a confirmation dialog from the fans rank popup, choosing its message by the activity's
 * current showRank flag and handing the same popup on to FansRankToggleHandler.
 */
package app.gift.wall

import android.view.View
import android.widget.PopupWindow
import app.audio2.getString3
import app.empty.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class FansRankRuleDialogHandler(
    private val activity: UserTopFansRankActivity,
    private val popup: PopupWindow
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The popup travels inside the callback so it reaches the handler that runs after the
        // request.
        AppUtils.showConfirmDialog(
            activity,
            if (activity.showRank) getString3(R.string.v3w) else getString3(R.string.v3n),
            getString3(R.string.iqh),
            null,
            null,
            null,
            FansRankToggleHandler(activity, popup),
            120
        )
    }
}
