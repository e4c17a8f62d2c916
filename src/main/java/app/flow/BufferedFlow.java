package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adds nothing to EventFlow; the int goes straight to its constructor.
 */
public final class BufferedFlow<Event> extends EventFlow<Event> {
    public BufferedFlow(int i) {
        super(i);
    }

    /**
     * Collects mutableFlow, as EventFlow.collect does, under the erased signature that javac needs
     * to see Flow.collect implemented (Kotlin declares EventFlow's with a Nothing continuation).
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return mutableFlow.collect(collector, continuation);
    }
}
