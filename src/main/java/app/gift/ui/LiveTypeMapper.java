/*
 * Collector that turns each incoming SwitchRoomInfo into its room mode and forwards that LiveType
 * to the downstream collector, or null when the item is null. emit is a suspend function written
 * by hand: it keeps its progress in a local EmitContinuation whose label records whether the
 * downstream emit is still pending.
 */
package app.gift.ui;

import app.live.model.LiveType;
import app.live.model.SwitchRoomInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;
import app.text.StringDecoder;

public final class LiveTypeMapper<T> implements FlowCollector {
    public final FlowCollector collector;

    public LiveTypeMapper(FlowCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        final class EmitContinuation extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(Continuation continuation1) {
                super(continuation1);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the top bit marks this continuation as a resumption, so the re-entered
                // emit reuses it instead of wrapping it in a new one.
                label |= 0x80000000;
                return LiveTypeMapper.this.emit(null, this);
            }
        }

        EmitContinuation continuation2;
        if (EmitContinuation.class.isInstance(continuation)) {
            continuation2 = (EmitContinuation) continuation;
            int label = continuation2.label;
            // Only a continuation with the top bit set is being resumed, and clearing the bit
            // recovers the real state; for example, 0x80000001 becomes 1. An EmitContinuation
            // without the bit is wrapped in a fresh one.
            if ((label & 0x80000000) != 0) {
                continuation2.label = label - 0x80000000;
            } else {
                continuation2 = new EmitContinuation(continuation);
            }
        } else {
            continuation2 = new EmitContinuation(continuation);
        }

        Object result = continuation2.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuation2.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                SwitchRoomInfo switchRoomInfo = (SwitchRoomInfo)o;
                LiveType liveType = null;
                if (switchRoomInfo != null) {
                    liveType = switchRoomInfo.getRoomMode();
                }
                continuation2.label = 1;
                if (collector.emit(liveType, continuation2) == suspended) {
                    return suspended;
                }
                break;
            // This branch runs on resumption after the downstream emit suspended; o is null here,
            // so only the result is checked for failure.
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
