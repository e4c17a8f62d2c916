/*
 * Coroutine that waits 50 ms and then calls show() on a MatchCallFragment. invokeSuspend is a
 * two-state machine on label. State 0 starts the delay and returns the suspension marker. State 1,
 * reached on resume, checks the result for failure and falls through to show().
 */
package app.game.ui;

import app.valdazo.MatchCallFragment;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class DelayedFragmentAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MatchCallFragment fragment;

    public DelayedFragmentAction(MatchCallFragment fragment, Continuation<? super DelayedFragmentAction> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayedFragmentAction(fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedFragmentAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        int label = this.label;

        if(label==0) {
            ResultKt.throwOnFailure(result);
            // Set before delay so that the resume after 50 ms enters the state-1 branch rather
            // than restarting the wait.
            this.label = 1;
            long delayMillis = 50L;
            Object delayResult = DelayKt.delay(delayMillis, this);
            if (delayResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return delayResult;
            }
        } else if(label==1) {
            // A cancelled or failed delay rethrows here, so show() is skipped when the launching
            // scope has been cancelled.
            ResultKt.throwOnFailure(result);
        } else {
            // Reached only for a label other than 0 or 1.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        MatchCallFragment matchFragment = this.fragment;
        // Runs on the resume after the delay, or straight away if delay returned without
        // suspending.
        matchFragment.show();

        return Unit.INSTANCE;
    }
}
