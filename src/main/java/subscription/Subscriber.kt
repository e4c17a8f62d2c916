package subscription

import events.Event

/**
 * A subscription that passes events to its [downstream] until it is disposed.
 *
 * Worked out from its caller: app.dispatch.TaskRunnable kind 4 checks [isDisposed] before and after
 * binding an event and, while not disposed, hands the event to [downstream]'s onNext.
 */
class Subscriber(private val downstream: Downstream) {
    /** Set once the subscription is disposed; no event reaches the downstream after that. */
    @Volatile
    var disposed: Boolean = false

    fun isDisposed(): Boolean = disposed

    fun downstream(): Downstream = downstream

    /** Where the subscription's events go. */
    fun interface Downstream {
        fun onNext(event: Event)
    }
}
