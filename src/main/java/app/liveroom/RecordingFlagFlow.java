/*
 * Turns an upstream flow of pairs into a Flow<Boolean> by collecting the source through a
 * RecordingFlagCollector, which emits each pair's isSuperWin() flag.
 */
package app.liveroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RecordingFlagFlow implements Flow<Boolean> {

    public final Flow source;

    public RecordingFlagFlow(Flow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.source.collect(new RecordingFlagCollector<>(collector), continuation);
        // The suspension marker is returned untouched. Any other result means the source finished,
        // and Unit is returned.
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
