package adapter

/**
 * Tells whether a chat message list stands at its bottom, so that newly arrived messages may
 * scroll it down: the last visible row is within [bottomSlack] rows of the last item.
 *
 * Worked out from GroupChatFragment, which builds its MessageListPanelEx with ChatAdapterHelper(1)
 * next to the list's comparator, and from the panel, which follows new messages down only while
 * its last message is visible (the last row counts, so the slack is 1).
 */
class ChatAdapterHelper(private val bottomSlack: Int) {

    /** A list with nothing laid out yet (lastVisiblePosition < 0) counts as at the bottom. */
    fun isAtBottom(lastVisiblePosition: Int, itemCount: Int): Boolean {
        return lastVisiblePosition < 0 || lastVisiblePosition >= itemCount - bottomSlack
    }
}
