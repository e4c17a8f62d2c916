/*
 * Shared stateless collector that casts each value to BalanceNotice and re-emits it into
 * LiveEventHub.emitEvents, returning the suspension marker when that emit suspends and Unit
 * otherwise.
 */
package app.events3;

import api.notify.BalanceNotice;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowForwarder<T> implements FlowCollector {
    public static final FlowForwarder instance = new FlowForwarder<>();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of any other type throws ClassCastException.
        BalanceNotice notice = (BalanceNotice) value;
        Object result = LiveEventHub.emitEvents.emit(notice, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
}
