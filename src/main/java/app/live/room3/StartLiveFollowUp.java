package app.live.room3;

import Kotlin.ResultKt;
import Kotlin.Unit;

import Coroutines.Continuation2;

import Coroutines2.SuspendLambda;

import Async.CoroutineScope;

import Functions.Function2;

import CoroutineIntrinsics.CoroutineSingletons;

import app.live.core.LiveCountTracker;

/**
 * Runs on the main dispatcher after a start whose room type is neither zero nor one, or whose
 * response has no data, and stops count reporting.
 */
public final class StartLiveFollowUp extends SuspendLambda implements Function2 {

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new StartLiveFollowUp(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object $completion) {
        return ((StartLiveFollowUp) (Object) create((CoroutineScope) p1, (Continuation2) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        int unused = LiveCountTracker.count;
        LiveCountTracker.stopReporting();
        return Unit.INSTANCE;
    }

    public StartLiveFollowUp() {
        super(0);
        throw null;
    }

    /**
     * StartLiveTask builds this with a null completion. The instance made by create is the one
     * that actually runs.
     */
    public StartLiveFollowUp(int arity, Continuation2 completion) {
        super(arity, completion);
    }
}
