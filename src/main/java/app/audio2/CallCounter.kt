package app.audio2

/**
 * Counts the calls of this process that have ended: CallViewModel2.endCall adds one each time a
 * call finishes (once per call, behind its isFinished guard).
 */
object CallCounter {

    /** Calls ended since the process started. */
    @JvmField
    var finishedCount: Int = 0
}
