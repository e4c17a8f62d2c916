/*
 * Suspend body that ServiceOrderCoroutine runs on the main dispatcher. It registers the payment
 * dialog as a result listener on the dialog's payHandler, then starts the payment flow for the
 * stored order. It never suspends, so it has no label and completes in one invokeSuspend call.
 */
package app.pay3;

import app.pay4.ServicePayListener;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OrderFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentDialog dialog;
    public final ServiceOrderInfo orderInfo;

    public OrderFinishCoroutine(PaymentDialog paymentDialog, ServiceOrderInfo serviceOrderInfo, Continuation<? super OrderFinishCoroutine> continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, (Continuation) continuation);
        this.dialog = paymentDialog;
        this.orderInfo = serviceOrderInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OrderFinishCoroutine(this.dialog, this.orderInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderFinishCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PaymentDialog paymentDialog = this.dialog;
        // ServiceOrderCoroutine assigns payHandler before launching this body. When it is null,
        // only the listener registration is skipped and the flow still starts.
        ServicePayListener servicePayListener = paymentDialog.payHandler;
        if (servicePayListener != null) {
            servicePayListener.addResultListener(paymentDialog);
        }
        // Registration comes before startPaymentFlow, so the dialog is already a listener when the
        // flow begins.
        paymentDialog.startPaymentFlow(this.orderInfo);
        return Unit.INSTANCE;
    }
}
