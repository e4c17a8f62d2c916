package app.report

import app.analytics2.EventRecord

/**
 * Sends analytics [EventRecord]s through [EventReporter]; bit 2 of the mask means the flag was
 * left out and counts as false.
 */
object EventDispatcher {

    @JvmStatic
    @JvmOverloads
    fun dispatchWithDefaults(record: EventRecord, flag: Boolean = false, mask: Int = 1) {
        EventReporter.report(record, flag, mask)
    }

    /** The same dispatcher, for callers that reach it as EventDispatcher.Companion. */
    object Companion {
        @JvmStatic
        fun dispatchWithDefaults(record: EventRecord, flag: Boolean, mask: Int) =
            EventDispatcher.dispatchWithDefaults(record, flag, mask)
    }
}
