package app.config8

/**
 * Kind of call event: its cancellation.
 */
enum class CallEventType {
    Cancel
}
