package report

import app.analytics2.EventRecord
import app.report.EventReporter

/**
 * Sends analytics [EventRecord]s through [EventReporter]; bit 2 of the mask means the flag was
 * left out and counts as false.
 */
object EventDispatcher {

    @JvmStatic
    fun dispatchWithDefaults(record: EventRecord, flag: Boolean, mask: Int) {
        EventReporter.report(record, flag, mask)
    }
}
