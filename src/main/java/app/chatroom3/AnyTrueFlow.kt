/*
 * Emits true whenever at least one source flow's latest value is true; combine recomputes on each
 * new value but emits nothing until every source has emitted once.
 */
package app.chatroom3

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class AnyTrueFlow(
    private val flows: Array<Flow<Boolean>>
) : Flow<Boolean> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) { flows ->
            flows.any { it }
        }.collect(collector)
    }
}
