package app.analytics

import app.analytics2.EventRecord
import app.log3.FlagDefaults

/**
 * Sends analytics [EventRecord]s; bit 2 of the mask means the flag was left out and counts as
 * false.
 */
class EventTracker {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun track(record: EventRecord, flag: Boolean = false, mask: Int = 1) {
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
        }

        /**
         * Same as [track].
         */
        @JvmStatic
        @JvmOverloads
        fun report(record: EventRecord, flag: Boolean = false, mask: Int = 1) = track(record, flag, mask)
    }
}
