/*
 * Shows the fragment's live layout when the user's online status is Live and the passed flag is
 * true. This code never hides the layout.
 */
package chat

import app.config8.OnlineStatus
import app.ui.util.ViewUtils

class OnlineStatusCollector(
    private val chatFragment: ChatFragment
) {
    suspend fun run(isQuickChatEnabled: Boolean) {
        if (chatFragment.userInfo?.getUserOnlineStatus() == OnlineStatus.Live && isQuickChatEnabled) {
            chatFragment.liveLayout?.let { ViewUtils.show(it) }
        }
    }
}
