/*
 * SharedFlow wrapper over a MutableSharedFlow with the given replay plus one extra buffer slot.
 * collect and replayCache delegate to it. emit launches the suspending emission in a MainScope
 * that all instances share, so it can be called from non-suspending code.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class EventFlow<Event>(replay: Int) : SharedFlow<Event> {

    @JvmField
    val mutableFlow: MutableSharedFlow<Event> =
        MutableSharedFlow(
            replay = replay,
            extraBufferCapacity = 1
        )

    override val replayCache: List<Event>
        get() = mutableFlow.replayCache

    override suspend fun collect(collector: FlowCollector<Event>): Nothing {
        mutableFlow.collect(collector)
    }

    /** Emits [event] from the shared main scope, so callers need not suspend. */
    @Suppress("UNCHECKED_CAST")
    fun emit(event: Event) {
        // The emission runs later on the main dispatcher, so collectors have not seen the event
        // when this returns.
        scope.launch(block = EmitSuspendLambda(this as EventFlow<Any?>, event, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        val scope = MainScope()
    }
}
