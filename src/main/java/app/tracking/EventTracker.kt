package app.tracking

import app.analytics2.EventRecord
import app.log3.FlagDefaults

/**
 * Sends analytics [EventRecord]s; bit 2 of the mask means the flag was left out and counts as
 * false.
 */
object EventTracker {

    @JvmStatic
    fun track(record: EventRecord, flag: Boolean, mask: Int) {
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
    }

    /**
     * Same as [track].
     */
    @JvmStatic
    fun report(record: EventRecord, flag: Boolean, mask: Int) = track(record, flag, mask)

    /**
     * Same as [track].
     */
    @JvmStatic
    fun trackAnalyticsEvent(record: EventRecord, flag: Boolean, mask: Int) = track(record, flag, mask)

    /**
     * Same as [track].
     */
    @JvmStatic
    fun upload(record: EventRecord, flag: Boolean, mask: Int) = track(record, flag, mask)

    /**
     * Same as [track].
     */
    @JvmStatic
    fun log(record: EventRecord, flag: Boolean, mask: Int) = track(record, flag, mask)
}
