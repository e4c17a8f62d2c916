package events

/**
 * One value handed to a subscriber, bound to the value and position it carries just before it is
 * sent on.
 *
 * Worked out from its caller: app.dispatch.TaskRunnable kind 4 binds the delivery's current source
 * value and index to the event, then passes it to the subscriber's downstream.
 */
class Event {
    /** The value last bound. */
    var value: Any? = null
        private set

    /** The position last bound. */
    var index: Int = 0
        private set

    /** Stores [value] and [index] as this event's payload. */
    fun bind(value: Any?, index: Int) {
        this.value = value
        this.index = index
    }
}
