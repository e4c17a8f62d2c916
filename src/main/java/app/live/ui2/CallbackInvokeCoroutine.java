/*
 * Both invoke and create produce a fresh copy holding the same callback, bound to the given
 * completion. invoke then runs that copy's body directly, with Unit as the resumed value.
 */
package app.live.ui2;

import app.live.model.RoomEvent;
import app.live.model.ShowAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that, when started, passes ShowAction.instance to the callback once and finishes
 * without ever suspending.
 */
public final class CallbackInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the event; every copy that create makes shares this same callback.
     */
    public final Function1<? super RoomEvent, Unit> callback;

    public CallbackInvokeCoroutine(Function1<? super RoomEvent, Unit> callback, Continuation<? super CallbackInvokeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A new instance per start keeps the coroutine bookkeeping separate from the instance that
        // create is called on.
        CallbackInvokeCoroutine invokeSuspendCoroutine = new CallbackInvokeCoroutine(this.callback, (Continuation<? super CallbackInvokeCoroutine>) completion);

        return (Continuation<Unit>) (Continuation) invokeSuspendCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so a non-scope argument throws
        // ClassCastException before the callback runs.
        return ((CallbackInvokeCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed result passed in is rethrown here, and the callback is then skipped.
        ResultKt.throwOnFailure(obj);
        callback.invoke(ShowAction.instance);
        return Unit.INSTANCE;
    }
}
