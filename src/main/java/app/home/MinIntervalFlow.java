/*
 * Wraps a StateFlow of contact lists so that each collection receives one Long per emitted list,
 * computed by MinIntervalCollector, with Long.MAX_VALUE meaning no positive value. Each collect
 * call builds its own MinIntervalCollector around the caller's collector and the owning
 * SessionViewModel.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MinIntervalFlow implements Flow<Long> {
    public final Flow source;
    public final SessionViewModel owner;

    public MinIntervalFlow(SessionViewModel owner, StateFlow source) {
        this.source = source;
        this.owner = owner;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.source.collect(new MinIntervalCollector(collector, this.owner),
                continuation);
        // Passes the suspended marker through; otherwise collection has finished and Unit is
        // returned.
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED
                ? collected : Unit.INSTANCE;
    }
}
