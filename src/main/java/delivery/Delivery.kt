package delivery

import kotlinx.coroutines.flow.StateFlow

/**
 * One pending delivery: the [source] whose current value goes out, the [index] it goes out at, and
 * the [subscriber] it goes to.
 *
 * Worked out from its caller: app.dispatch.TaskRunnable kind 4 binds source.value and index to an
 * event and hands it to the subscriber (a subscription.Subscriber) unless it was disposed.
 */
class Delivery(
    @JvmField val subscriber: Any?,
    @JvmField val source: StateFlow<Any?>,
    @JvmField val index: Int,
)
