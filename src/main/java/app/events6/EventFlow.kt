package app.events6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class EventFlow<Event>(
    replay: Int
) : SharedFlow<Event> {
    private val events = MutableSharedFlow<Event>(
        replay = replay,
        extraBufferCapacity = 1
    )

    /**
     * This never returns normally. It suspends until the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Event>): Nothing {
        events.collect(collector)
    }

    override val replayCache: List<Event> get() = events.replayCache

    companion object {
        private val log = CoroutineScope(Dispatchers.IO)
    }
}
