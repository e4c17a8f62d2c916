/*
 * Coroutine body that builds a new PaymentService, switches its native flag off with
 * setNativeEnabled(false) and then calls getPayState on it. It completes with Unit without
 * suspending, and the two-argument constructor is the one create uses.
 */
package app.lobby;

import app.constants.PaymentService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Not meant to be called; always throws.
    public ResetCoroutine() {
        super(0);
        throw null;
    }

    public ResetCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Arity 2 matches the scope-and-continuation pair that invoke receives; the value argument
        // is not kept.
        return (Continuation<Unit>) (Continuation) new ResetCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so in that case no PaymentService is built.
        ResultKt.throwOnFailure(result);
        PaymentService paymentService = new PaymentService();
        paymentService.setNativeEnabled(false);
        paymentService.getPayState();
        return Unit.INSTANCE;
    }
}
