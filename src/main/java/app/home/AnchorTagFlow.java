/*
 * Wraps an upstream flow so that each emitted config object passes through a Collector2, which
 * hands only its contact tag list to the caller's collector.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.ImContactsTag;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class AnchorTagFlow implements Flow<List<? extends ImContactsTag>> {
    public final Flow upstream;

    public AnchorTagFlow(Flow ref) {
        upstream = ref;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation cont) {
        Collector2 mapped = new Collector2<>(collector);
        Object outcome = upstream.collect(mapped, cont);
        // The suspension marker is passed back so the caller suspends; otherwise collection has
        // finished.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
