/*
 * Coroutine body that collects the call view model's status StateFlow with collectLatest and hands
 * each value to a new ProfileTextUpdater for the incoming-call fragment. collectLatest cancels the
 * work for an older value when a newer one arrives. If the fragment has no view model, or the view
 * model returns no flow, the coroutine ends at once.
 */
package app.call.incoming;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.text.AppHelper;
import app.call11.CallViewModel2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProfileFlowObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before collection starts, 1 when resumed after collection ends.
     */
    public int label;
    public final IncomingCallFragment2 this$0;

    public ProfileFlowObserver(IncomingCallFragment2 incomingCallFragment2, Continuation<? super ProfileFlowObserver> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = incomingCallFragment2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProfileFlowObserver(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileFlowObserver) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StateFlow stateFlow;
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            IncomingCallFragment2 incomingCallFragment2 = this.this$0;
            CallViewModel2 callViewModel2 = incomingCallFragment2.getViewModel();
            // A null view model or a null flow skips collection and falls through to return Unit.
            if (!(callViewModel2 == null || (stateFlow = callViewModel2.getStatus()) == null)) {
                ProfileTextUpdater profileTextUpdater = new ProfileTextUpdater(incomingCallFragment2, null);
                this.label = 1;
                // A StateFlow never completes, so this collection lasts until the surrounding
                // coroutine is cancelled.
                if (FlowKt.collectLatest(stateFlow, profileTextUpdater, this) == random) {
                    return random;
                }
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            // Any other label means the state machine was resumed in a state it never set.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
