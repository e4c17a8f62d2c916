/*
 * Waits 300 milliseconds, then clears the owning NearbyFragment's visible uid set and asks it to
 * report visible users again. label records whether the delay has already started, so a resume
 * skips straight to the reset.
 */
package app.greeting;

import app.text.StringDecoder;

import kotlin.collections.EmptySet;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine that, once DelayKt.delay returns, replaces visibleUids with EmptySet.INSTANCE and reports the
 * result.
 */
public final class DelayedStateReset extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NearbyFragment owner;

    public int label;

    public DelayedStateReset(NearbyFragment owner, Continuation<? super DelayedStateReset> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayedStateReset(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedStateReset) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // label 0 means a fresh start and 1 means resumed after the delay; any other value is an
        // invalid resume and throws IllegalStateException.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // If the delay ended with a failure, such as cancellation of the coroutine, this
            // rethrows it and the reset below never runs.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // label is set before calling delay so that the later resume lands in the branch for
            // state 1.
            this.label = 1;
            if (DelayKt.delay(300L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        EmptySet emptyUids = EmptySet.INSTANCE;
        NearbyFragment nearbyFragment = owner;
        // The set is replaced before reportVisibleUsers runs, so the report sees no visible uids.
        nearbyFragment.visibleUids = emptyUids;
        nearbyFragment.reportVisibleUsers();
        return Unit.INSTANCE;
    }
}
