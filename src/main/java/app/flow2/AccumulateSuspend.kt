/*
 * Produces a running fold of the source flow, emitting the initial value before any element and
 * then one accumulated value per element.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class AccumulateSuspend(
    private val flow: Flow<Any?>,
    private val initial: Any?,
    private val transform: suspend (Any?, Any?) -> Any?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val acc = Ref.ObjectRef<Any?>()
        acc.element = initial
        collector.emit(initial)
        // Example: initial 0, an adding transform and source 1, 2, 3 emit 0, 1, 3, 6.
        flow.collect(AccumulateCollector(acc, transform, collector))
    }
}
