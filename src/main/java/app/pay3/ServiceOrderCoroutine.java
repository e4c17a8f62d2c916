/*
 * Suspend body that builds a PaymentService with setNativeEnabled(false) and hands its pay state
 * to the dialog as payHandler. It then switches to the main dispatcher with withContext to run
 * OrderFinishCoroutine for the same order. label is 0 on the first call and 1 after withContext
 * has suspended, so the resumed call only rethrows a failure or returns Unit.
 */
package app.pay3;

import app.constants.PaymentService;
import app.pay4.ServicePayListener;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class ServiceOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PaymentDialog dialog;
    public final ServiceOrderInfo orderInfo;

    /**
     * Arity 2 matches the scope and continuation pair that invoke receives.
     */
    public ServiceOrderCoroutine(PaymentDialog paymentDialog, ServiceOrderInfo serviceOrderInfo, Continuation<? super ServiceOrderCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = paymentDialog;
        this.orderInfo = serviceOrderInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ServiceOrderCoroutine(this.dialog, this.orderInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceOrderCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // A new PaymentService is built on each run of this body, and native mode is switched
            // off before its pay state is read.
            PaymentService paymentService = new PaymentService();
            paymentService.setNativeEnabled(false);
            ServicePayListener payState = paymentService.getPayState();
            PaymentDialog paymentDialog = this.dialog;
            // payHandler must be set here, before OrderFinishCoroutine runs, because that body
            // reads it from the dialog to register the dialog as a result listener.
            paymentDialog.payHandler = payState;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            OrderFinishCoroutine orderFinishCoroutine = new OrderFinishCoroutine(paymentDialog, this.orderInfo, null);
            // label moves to 1 before withContext. A suspended call then resumes in the i == 1
            // branch, where throwOnFailure rethrows any failure from the main-thread body.
            this.label = 1;
            // Continue on the main dispatcher
            if (BuildersKt.withContext(mainDispatcher, orderFinishCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            // Any label other than 0 or 1 means the body was resumed in a state it never sets.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
