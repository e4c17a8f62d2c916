package analytics

import android.content.Context
import app.analytics2.EventRecord

/** Reports a named event with its key/value parameters through [EventRecord]. */
class EventTracker private constructor() {

    /**
     * [keyValues] alternate key, value, key, value...; a key left without a value is sent with an
     * empty one.
     */
    fun track(context: Context, eventName: String, vararg keyValues: String) {
        val record = EventRecord(eventName)
        var i = 0
        while (i < keyValues.size) {
            record.putParam(keyValues[i], keyValues.getOrNull(i + 1))
            i += 2
        }
        record.send(false, false)
    }

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
