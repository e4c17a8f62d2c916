package app.config8

/**
 * Kind of call event: its cancellation, or its end by error.
 */
enum class CallEventType {
    Cancel,
    Error
}
