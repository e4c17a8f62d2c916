/*
 * Result callback for the idol rank toggle request: it inverts activity.isRefreshing and dismisses
 * the popup, ignoring the received value.
 */
package app.gift.wall

import android.widget.PopupWindow
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolRankToggleConfirm(
    private val activity: UserTopIdolRankActivity,
    private val popup: PopupWindow
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.isRefreshing = !activity.isRefreshing
        popup.dismiss()
    }
}
