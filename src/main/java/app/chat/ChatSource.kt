package app.chat

/**
 * Where a 1:1 chat is started from, as the chat launcher is told.
 */
enum class ChatSource {
    UserInfoCard
}
