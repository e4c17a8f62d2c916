package chat

import app.events3.ChatScreenEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only values of the event type
class FilteringCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Other values are dropped silently and do not end the collection.
        if (value is ChatScreenEvent) {
            collector.emit(value)
        }
    }
}
