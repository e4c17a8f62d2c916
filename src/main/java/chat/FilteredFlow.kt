/*
 * Re-emits only the ChatScreenEvent values of source through FilteringCollector; collection never
 * ends by itself, since a SharedFlow never completes.
 */
package chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class FilteredFlow(
    private val source: SharedFlow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilteringCollector(collector))
    }
}
