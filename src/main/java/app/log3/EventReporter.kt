package app.log3

import app.analytics2.EventRecord

/**
 * Sends analytics [EventRecord]s; bit 2 of the mask means the flag was left out and counts as
 * false.
 */
object EventReporter {

    /**
     * This reporter, for callers that reach it through an accessor.
     */
    @JvmStatic
    val instance: EventReporter
        get() = this

    @JvmStatic
    fun report(record: EventRecord, flag: Boolean, mask: Int) {
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
    }

    /** Sends [record]; the flag is false unless given. */
    @JvmStatic
    fun dispatchWithDefaults(record: EventRecord, flag: Boolean = false) {
        report(record, flag, 0)
    }
}
