package app.chat4

/**
 * Outcome of trying to send in a chat: still pending, refused (muted, forbidden), greeting only
 * (the charge page opens), failed or timed out.
 */
sealed class ChatSendState {
    object Pending : ChatSendState()
    object Muted : ChatSendState()
    object Forbidden : ChatSendState()
    object Greeting : ChatSendState()
    object Timeout : ChatSendState()
    class Failure(val error: Throwable?) : ChatSendState()
}
