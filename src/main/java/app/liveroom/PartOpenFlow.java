/*
 * Flow of Booleans built on a RoomConfigFlow. Each collect wraps the downstream collector in a
 * PartOpenCollector and collects the source with it, so every room config yields one chat-count
 * check against the given PartFeatures.
 */
package app.liveroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model3.PartFeatures;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PartOpenFlow implements Flow<Boolean> {
    public final PartFeatures checker;
    public final Flow source;

    public PartOpenFlow(RoomConfigFlow source, PartFeatures checker) {
        this.source = source;
        this.checker = checker;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        PartOpenCollector partOpenCollector = new PartOpenCollector(collector, this.checker);
        Object objCollect = this.source.collect(partOpenCollector, continuation);
        // Passes the suspended marker up so the caller suspends; any other result is reported as
        // Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
