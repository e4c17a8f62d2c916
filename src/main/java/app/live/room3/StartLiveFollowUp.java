/*
 * Runs a single step that stops LiveCountTracker's reporting. StartLiveTask launches it on the
 * main dispatcher after a successful start whose room is null or of a type other than zero or one.
 */
package app.live.room3;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.live.core.LiveCountTracker;

public final class StartLiveFollowUp extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Instances capture no state, so create only builds a new one bound to the given
        // completion.
        return (Continuation<Unit>) (Continuation) new StartLiveFollowUp(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object $completion) {
        return ((StartLiveFollowUp) (Object) create((CoroutineScope) p1, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        int unused = LiveCountTracker.missCount;
        // Completes without suspending, so withContext in StartLiveTask returns as soon as the
        // dispatcher has run this step.
        LiveCountTracker.stopReporting();
        return Unit.INSTANCE;
    }

    public StartLiveFollowUp() {
        super(0);
        throw null;
    }

    /**
     * Arity 2 matches the (scope, continuation) shape of Function2; this is the constructor
     * StartLiveTask uses.
     */
    public StartLiveFollowUp(int arity, Continuation completion) {
        super(arity, completion);
    }
}
