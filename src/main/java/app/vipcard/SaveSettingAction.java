/*
 * Suspend block that reports a key and value to the pay state of a newly created PaymentService.
 * It does not suspend: invokeSuspend runs straight through and returns Unit, so it needs no label
 * state.
 */
package app.vipcard;

import app.constants.PaymentService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveSettingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final String value;

    public SaveSettingAction(String str, String str1, Continuation<? super SaveSettingAction> continuation) {
        super(2, (Continuation) continuation);
        key = str;
        value = str1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveSettingAction(key, value, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSettingAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Each run builds a new PaymentService and switches its native mode off before passing on
        // the result.
        PaymentService service = new PaymentService();
        service.setNativeEnabled(false);
        // The stored key and value go through unchanged, with true as the last argument.
        service.getPayState().onPayResult(key, value, true);
        return Unit.INSTANCE;
    }
}
