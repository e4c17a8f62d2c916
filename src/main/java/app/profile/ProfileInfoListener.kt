/*
 * Click handler that starts a request for the current user's uid tagged FollowType.MeFrmInfo,
 * using the fragment's activity.
 */
package app.profile

import android.view.View
import app.call3.FollowType
import analytics.DeviceUtils.startRequest
import app.user.UserManager

class ProfileInfoListener(private val fragment: MeFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        // When the fragment has no activity, the click does nothing.
        fragment.activity?.let { activity ->
            startRequest(
                activity,
                UserManager.getUid(),
                FollowType.MeFrmInfo,
                null
            )
        }
    }
}
