package app.stats

import app.analytics2.EventRecord
import app.tracking.EventTracker

/**
 * Click analytics for controls that report only which control was pressed.
 */
object AppEvent {

    /**
     * Sends one event named after the clicked control, with no params, through EventTracker the
     * way the other in-call reports are sent.
     */
    @JvmStatic
    fun addEventClick(name: String) {
        EventTracker.track(EventRecord(name), false, 3)
    }
}
