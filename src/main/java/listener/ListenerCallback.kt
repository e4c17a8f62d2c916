package listener

/**
 * A listener on a looper's message dispatch, registered with LooperMonitor.registry. Worked out
 * from LooperMonitor's LoggingPrinter, its only caller: on each ">" line (dispatch start) every
 * enabled listener that is not already inside a dispatch gets onStart(); on the matching "<" line
 * it gets onStop() with the System.nanoTime() stamps taken at start and at end, so the listener
 * computes the dispatch's duration itself. A listener that is not enabled is skipped on both.
 */
interface ListenerCallback {
    /** Whether this listener wants dispatch callbacks now; checked before every start and stop. */
    fun isEnabled(): Boolean

    /** A message dispatch on the watched looper has begun. */
    fun onStart()

    /** The dispatch begun at [startNanos] ended at [endNanos] (both System.nanoTime()). */
    fun onStop(startNanos: Long, endNanos: Long)
}
