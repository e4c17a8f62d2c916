package app.report

import app.analytics2.EventRecord
import app.log3.FlagDefaults

/**
 * Sends analytics [EventRecord]s. In report(record, flag, mask) bit 2 of the mask means the flag
 * was left out and counts as false.
 */
object EventReporter {

    /**
     * This reporter, for callers that reach it through an accessor.
     */
    @JvmStatic
    val instance: EventReporter
        get() = this

    @JvmStatic
    @JvmOverloads
    fun report(record: EventRecord, flag: Boolean = false, mask: Int = 1) {
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
    }

    /** Same as [report] with the flag left out. */
    @JvmStatic
    fun sendRecord(record: EventRecord) = report(record)

    /** Same as [report] with the flag left out. */
    @JvmStatic
    fun dispatch(record: EventRecord) = report(record)

    /** Same as [report]. */
    @JvmStatic
    fun dispatchWithDefaults(record: EventRecord, flag: Boolean, mask: Int) = report(record, flag, mask)

    /** The same reporter, for callers that reach it as EventReporter.Companion. */
    object Companion {
        @JvmStatic
        fun report(record: EventRecord, flag: Boolean, mask: Int) = EventReporter.report(record, flag, mask)
    }
}
