/*
 * Works only when the fragment's activity is a LiveCallChatActivity: it collects that activity's
 * isActive flow with collectLatest and passes each value to an OnlineStatusCollector. For any
 * other activity it returns at once.
 */
package chat

import app.call.control.LiveCallChatActivity
import kotlinx.coroutines.flow.collectLatest

class LiveStatusObserver(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val activity = chatFragment.getActivity()
        val liveCallActivity = (activity as? LiveCallChatActivity)
        liveCallActivity?.isActive?.collectLatest(OnlineStatusCollector(chatFragment)::run)
    }
}
