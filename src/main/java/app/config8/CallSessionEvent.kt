package app.config8

/**
 * Stage of a call session reported with its status: CallEventReporter sends its name, lower-cased,
 * as the session status. Nothing fixes their order: they stand in order of first use (End by
 * CallViewModel2.endCall; Begin, Heartbeat and Calling by CallTimerRunnable's reports through
 * CallStatusReporter).
 */
enum class CallSessionEvent {
    End,
    Begin,
    Heartbeat,
    Calling
}
