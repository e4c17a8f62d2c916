/*
 * Coroutine body that runs every Task2 in SharedRegistry.items, in list order, on the context that
 * StoreResult switches to through withContext.
 */
package app.viewmodel2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.state.registry.SharedRegistry;

import java.util.ArrayList;

public final class CallbackDispatch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object current;

    public CallbackDispatch(Object current, Continuation continuation) {
        super(2, continuation);
        this.current = current;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallbackDispatch(this.current, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallbackDispatch) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The cast requires items to be an ArrayList of Task2. A task that adds or removes
        // registry items during execute makes the iterator throw ConcurrentModificationException.
        ArrayList<Task2> list = (ArrayList<Task2>) SharedRegistry.items;
        for (Task2 taskInterface : list) {
            // Tasks run one after another, and an exception from one stops the rest and fails the
            // withContext call in StoreResult.
            taskInterface.execute();
        }
        return Unit.INSTANCE;
    }
}
