package app.tracking

import app.analytics2.EventRecord

/**
 * Sends one named analytics event whose parameters come as one JSON text.
 */
object DefaultAnalyticsDispatcher {

    /** Sends [eventName] with [params] under the "params" key, both send flags false. */
    @JvmStatic
    fun track(eventName: String, params: String) {
        val record = EventRecord(eventName)
        record.putParam("params", params)
        record.dispatch()
    }
}
