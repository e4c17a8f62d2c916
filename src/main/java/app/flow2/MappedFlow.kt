package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<RelationApi<Any>>,
) : Flow<LiveWallAdapter<Any>> {

    /**
     * Each collect collects upstream again and maps items through MappedFlowCollector.
     */
    override suspend fun collect(downstream: FlowCollector<LiveWallAdapter<Any>>) {
        upstream.collect(MappedFlowCollector(downstream))
    }
}
