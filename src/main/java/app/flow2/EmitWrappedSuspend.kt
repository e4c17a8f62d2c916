package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

class EmitWrappedSuspend(
    private val scope: CoroutineScope,
) : suspend (FlowCollector<RelationApi<Any>>, LiveWallAdapter<Any>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<RelationApi<Any>>,
        value: LiveWallAdapter<Any>,
    ) {
        // Every emitted RelationApi shares the one scope passed to the constructor.
        collector.emit(RelationApi(scope, value))
    }
}
