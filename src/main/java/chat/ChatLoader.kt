/*
 * Collects the view model's call result flow with collectLatest and hands each IntimacyDetail
 * value to a RoomPanelToggleJob bound to the fragment.
 */
package chat

import app.model2.IntimacyDetail
import kotlinx.coroutines.flow.collectLatest

class ChatLoader(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val chatViewModel = chatFragment.chatViewModel
        chatViewModel.callResultFlow.collectLatest(RoomPanelToggleJob(chatFragment, null) as suspend (IntimacyDetail?) -> Unit)
    }
}
