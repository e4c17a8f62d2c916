/*
 * Runs one action on one item as a coroutine body. invoke builds a fresh instance through create,
 * then runs invokeSuspend, which calls the action with the item and completes with Unit. The body
 * has no suspension point, so it always finishes in a single step.
 */
package app.batch2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InvokeItemAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public InvokeItemAction(Function1<Object, Unit> action, Object item, Continuation<? super InvokeItemAction> completion) {
        super(2, (Continuation) completion);
        this.action = action;
        this.item = item;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance with the same action and item; the value argument is
        // not kept.
        return (Continuation<Unit>) (Continuation) new InvokeItemAction(action, item, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeItemAction) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before the action runs.
        ResultKt.throwOnFailure(value);
        action.invoke(item);
        return Unit.INSTANCE;
    }

    public final Function1<Object, Unit> action;
    public final Object item;
}
