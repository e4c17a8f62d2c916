/*
 * Handles a nullable online flag: it toggles two header views, then updates the fragment from its
 * current user info, and it ignores null.
 */
package chat

import app.storage.AppUtils

class StatusToggleObserver(
    private val chatFragment: ChatFragment
) : (Boolean?) -> Unit {

    override fun invoke(isOnline: Boolean?) {
        if (isOnline == null) {
            return
        }

        val currentUserInfo = chatFragment.getHeaderPanel()?.thumbnail
        if (currentUserInfo != null) {
            // The thumbnail is visible when online and the duration text when offline, so exactly
            // one of them is shown whenever both exist.
            AppUtils.setVisible(currentUserInfo, isOnline)
        }

        val durationText = chatFragment.getHeaderPanel()?.durationText
        if (durationText != null) {
            AppUtils.setVisible(durationText, isOnline.not())
        }

        // Passes the flag on with the fragment's user info, which may be null.
        updateByUserInfo(chatFragment, chatFragment.userInfo, isOnline)
    }
}
