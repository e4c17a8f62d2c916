/*
 * Coroutine body that runs a single Runnable on whatever dispatcher launches it and completes
 * without suspending. create copies the task into a fresh instance and invoke runs that instance
 * once. An exception thrown by the task therefore propagates to the coroutine.
 */
package app.util7;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendRunTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runnable task;

    public SuspendRunTask(Runnable runnable, Continuation<? super SuspendRunTask> continuation) {
        super(2, (Continuation) continuation);
        this.task = runnable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before the task runs.
        ResultKt.throwOnFailure(obj);
        this.task.run();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call builds a new instance that wraps the same Runnable, so the task runs once per
        // invoke.
        return (Continuation<Unit>) (Continuation) new SuspendRunTask(this.task, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendRunTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
