/*
 * Wraps a MutableSharedFlow behind a read-only SharedFlow: collection and the replay cache are
 * forwarded to the inner flow, which keeps `replay` events plus one extra buffer slot.
 */
package app.events6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class EventFlow<Event>(
    replay: Int
) : SharedFlow<Event> {
    @JvmField
    val mutableFlow = MutableSharedFlow<Event>(
        replay = replay,
        extraBufferCapacity = 1
    )

    /**
     * Never returns normally, because collecting a shared flow only ends by cancellation.
     */
    override suspend fun collect(collector: FlowCollector<Event>): Nothing {
        mutableFlow.collect(collector)
    }

    override val replayCache: List<Event> get() = mutableFlow.replayCache

    companion object {
        @JvmField
        val log = CoroutineScope(Dispatchers.IO)
    }
}
