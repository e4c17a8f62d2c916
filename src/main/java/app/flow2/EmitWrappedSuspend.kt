package app.flow2

import kotlinx.coroutines.flow.FlowCollector

class EmitWrappedSuspend(
    private val scope: hWJ.aUu,
) : suspend (FlowCollector<RelationApi<Any>>, LiveWallAdapter<Any>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<RelationApi<Any>>,
        value: LiveWallAdapter<Any>,
    ) {
        // Every emitted RelationApi shares the one scope passed to the constructor.
        collector.emit(RelationApi(scope, value))
    }
}
