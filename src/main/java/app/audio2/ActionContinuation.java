/*
 * Runs an optional no-argument action as a two-argument suspend lambda. invoke builds a fresh copy
 * through create and runs it at once. invokeSuspend calls the action when it is non-null and
 * returns Unit. FlowTimer passes an instance with a null action to FlowKt.onStart, so nothing is
 * called at flow start.
 */
package app.audio2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

// onStart 回调：流开始收集时调用 action(可为 null)。
public final class ActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> action;

    public ActionContinuation(Function0<Unit> function0, Continuation<? super ActionContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.action = function0;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ActionContinuation(this.action, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to FlowCollector but then dropped. Only the continuation and
        // the action carry into the new instance.
        return ((ActionContinuation) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so the action never runs after a failure.
        ResultKt.throwOnFailure(obj);
        Function0<Unit> function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
