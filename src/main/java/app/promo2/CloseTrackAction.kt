/*
 * Close callback for PromoteActivityDialog that logs a close event with the current role, but only
 * when no claim has started.
 */
package app.promo2

import app.analytics3.Analytics
import app.text.AppHelper
import app.user.UserManager

class CloseTrackAction(private val dialog: PromoteActivityDialog) : () -> Unit {
    override fun invoke() {
        // claimActivePromo sets joined before its request, so closing the dialog after a claim
        // produces no close event.
        if (!dialog.joined) {
            val currentUserInfo = UserManager.currentUserInfo()
            var role: String? = null
            if (currentUserInfo != null) {
                role = currentUserInfo.getRole()
            }
            Analytics.logEvent(
                AppHelper.attachInput("clo(se"),
                AppHelper.attachInput("act(ive)_gi*ft_+pac,k"),
                role ?: AppHelper.attachInput("")
            )
        }
    }
}
