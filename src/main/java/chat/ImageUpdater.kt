/*
 * Builds a FeedbackListener and invokes it on the main dispatcher. It receives the call event
 * flow, a getter for the fragment's message panel, the chat account and a callback that runs
 * fetchBasicInfo.
 */
package chat

import app.text.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageUpdater(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val chatViewModel = chatFragment.chatViewModel
        // When the account is null, this uses whatever AppHelper.removeMarkers returns for an
        // empty input.
        val userId = chatViewModel.account ?: AppHelper.removeMarkers("")
        
        withContext(Dispatchers.Main) {
            FeedbackListener(
                chatViewModel.callEventFlow,
                MessageListGetter(chatFragment),
                userId,
                ImageUpdateReference(chatFragment.chatViewModel)
            ).invoke()
        }
    }
}
