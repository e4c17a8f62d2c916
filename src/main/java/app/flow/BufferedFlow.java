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
     * EventFlow's collect, under the erased signature that javac needs to see Flow.collect
     * implemented (Kotlin declares it with a Nothing continuation).
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return super.collect(collector, continuation);
    }
}
