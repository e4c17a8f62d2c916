package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.MainScope

abstract class EventFlow<Event>(replay: Int) : SharedFlow<Event> {

    /**
     * One extra buffer slot beyond the replay slots.
     */
    @JvmField
    val mutableFlow: MutableSharedFlow<Event> =
        MutableSharedFlow(
            replay = replay,
            extraBufferCapacity = 1
        )

    override val replayCache: List<Event>
        get() = mutableFlow.replayCache

    /**
     * Never returns; it ends only when the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Event>): Nothing {
        mutableFlow.collect(collector)
    }

    companion object {
        val scope = MainScope()
    }
}
