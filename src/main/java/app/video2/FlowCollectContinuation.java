/*
 * Suspend block that collects a flow into a SocialVersionCollector bound to the fragment, so every
 * emitted value is handled by that collector's emit. The label field records progress: at 0 it
 * creates the collector and calls collect, and at 1 collect has returned or resumed and the block
 * finishes with Unit.
 */
package app.video2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;

public final class FlowCollectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set to 1 before collect is entered; any value other than 0 or 1 throws.
     */
    public int label;
    public final Flow flow;
    public final VideoTabFragment fragment;

    public FlowCollectContinuation(Flow flow, Continuation continuation, VideoTabFragment videoTabFragment) {
        super(2, continuation);
        this.flow = flow;
        this.fragment = videoTabFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the flow and fragment into a fresh instance, so a new launch starts at label 0.
        return (Continuation<Unit>) (Continuation) new FlowCollectContinuation(this.flow, continuation, this.fragment);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlowCollectContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                // An exception from collection arrives here as a failed result and is rethrown.
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            SocialVersionCollector socialVersionCollector = new SocialVersionCollector<>(this.fragment);
            this.label = 1;
            // collect returns only when the flow completes, so this block stays suspended for the
            // whole life of the flow.
            if (this.flow.collect(socialVersionCollector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
