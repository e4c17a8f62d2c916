/*
 * Feeds the view model's isSubscribed flow into a MessageRefreshCollector and suspends while that
 * flow is collected.
 */
package chat

class MessageRefresher(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val chatViewModel = chatFragment.chatViewModel
        chatViewModel.isSubscribed.collect(MessageRefreshCollector(chatFragment))
    }
}
