/*
 * Coroutine body that collects the panel's visibility flow into a VisibilityEmitter so each value
 * toggles the list. Label 0 starts collecting and returns the suspended marker while collection
 * suspends. Label 1 is the resume point when collection finishes, and any other label throws
 * IllegalStateException.
 */
package app.chat2;

import app.text.AppHelper;

import kotlin.ResultKt;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VisibilityFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final RoomListPanel panel;

    public VisibilityFlowCollector(RoomListPanel roomListPanel, Continuation<? super VisibilityFlowCollector> continuation) {
        super(2, (Continuation) continuation);
        this.panel = roomListPanel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A fresh instance starts at label 0, and the scope argument is not kept.
        return (Continuation<Unit>) (Continuation) new VisibilityFlowCollector(this.panel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VisibilityFlowCollector) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                str = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(str);
            }
        } else {
            ResultKt.throwOnFailure(result);
            RoomListPanel panel = this.panel;
            // The flow is read from the panel when collection starts, so each start of the repeat
            // block collects it again from its current state.
            Flow flow = panel.visibility;
            VisibilityEmitter collector = new VisibilityEmitter<>(panel);
            // The label is set before collect so a resume continues in the label 1 branch rather
            // than starting a second collection.
            this.label = 1;
            if (flow.collect(collector, this) == obj) {
                return obj;
            }
        }
        return Unit.INSTANCE;
    }
}
