/*
 * Refreshes the fragment's message list for each true value it collects, while a false value or a
 * missing panel does nothing.
 */
package chat

import kotlinx.coroutines.flow.FlowCollector

class MessageRefreshCollector(
    private val chatFragment: ChatFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            chatFragment.messagePanel?.refreshMessageList()
        }
    }
}
