package app.events6;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * EventFlow subtype. The int argument goes straight to the superclass.
 */
public final class SharedEventFlow<Event> extends EventFlow<Event> {
    public SharedEventFlow(int value) {
        super(value);
    }

    /**
     * Collects mutableFlow, as EventFlow.collect does, under the erased signature that javac needs to see
     * Flow.collect implemented (Kotlin declares EventFlow's with a Nothing continuation).
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return mutableFlow.collect(collector, continuation);
    }
}
