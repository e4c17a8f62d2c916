package app.report

import app.analytics2.EventRecord

/**
 * Sends this record through [EventDispatcher] with the default flag and mask, the same as
 * `EventDispatcher.dispatchWithDefaults(record)`.
 */
fun EventRecord.dispatchWithDefaults(flag: Boolean = false) {
    EventDispatcher.dispatchWithDefaults(this, flag)
}
