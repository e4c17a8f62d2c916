package app.config8

/**
 * Stage of a call session reported with its status (the end of the call).
 */
enum class CallSessionEvent {
    End
}
