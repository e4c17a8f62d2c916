/*
 * Opens the confirmation dialog for switching the idol rank display. It picks the message by
 * activity.isRefreshing and passes IdolRankToggleRequest, built with the same popup, as the dialog
 * callback.
 */
package app.gift.wall

import android.view.View
import android.widget.PopupWindow
import app.audio2.getString3
import app.empty.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolRankRuleDialogHandler(
    private val activity: UserTopIdolRankActivity,
    private val popup: PopupWindow
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppUtils.showConfirmDialog(
            activity,
            if (activity.isRefreshing) getString3(R.string.v3e) else activity.getString(R.string.v3x),
            getString3(R.string.iqh), null, null, null,
            IdolRankToggleRequest(activity, popup),
            120
        )
    }
}
