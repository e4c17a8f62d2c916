/*
 * Flow wrapper that passes each item of the source flow through a LiveTypeMapper, so
 * SwitchRoomInfo values come out as their LiveType room mode, or null for a null item.
 */
package app.gift.ui;

import app.live.model.LiveType;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LiveTypeFlow implements Flow<LiveType> {
    public final Flow source;

    public LiveTypeFlow(Flow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        LiveTypeMapper mapper = new LiveTypeMapper<>(collector);
        Object o = source.collect(mapper, continuation);
        // The suspension marker is passed up unchanged so the caller suspends too; any other
        // result means collection finished.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
