package app.chat4

/**
 * Chat state shared across screens: the count of unread chat messages, cleared on logout.
 */
class ChatState {
    companion object {
        var unreadCount: Int = 0
    }
}
