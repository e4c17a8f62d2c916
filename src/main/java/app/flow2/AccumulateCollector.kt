/*
 * Folds each upstream value into the shared accumulator with transform, stores the result, then
 * forwards that updated accumulator downstream, one emission per input.
 */
package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class AccumulateCollector<T>(
    private val acc: Ref.ObjectRef<Any?>,
    private val transform: suspend (Any?, T) -> Any?,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val next = transform(acc.element, value)
        acc.element = next
        downstream.emit(acc.element)
    }
}
