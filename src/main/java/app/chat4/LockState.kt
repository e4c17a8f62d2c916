package app.chat4

/**
 * What the chat input shows for the free-message limit: nothing, the lock, or the recharge prompt.
 */
enum class LockState {
    Default,
    ShowLock,
    FreeImExhaust
}
