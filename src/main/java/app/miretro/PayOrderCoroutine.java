/*
 * Sets up payment handling for one order on PayPageActivity. It creates a PaymentService with
 * native mode disabled and stores that service's pay state as the activity's pay listener. It then
 * switches to the main dispatcher to run PayOrderFinisher, which registers the activity for
 * results and passes it the order info.
 */
package app.miretro;

import app.constants.PaymentService;
import app.login2.PayPageActivity;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * 创建支付监听，然后通过 PayOrderFinisher 注册监听并处理订单信息。
 */
public final class PayOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final PayPageActivity presenter;
    public final ServiceOrderInfo orderInfo;

    public PayOrderCoroutine(PayPageActivity activity, ServiceOrderInfo info, Continuation<? super PayOrderCoroutine> cont) {
        super(2, (Continuation) cont);
        presenter = activity;
        orderInfo = info;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PayOrderCoroutine(presenter, orderInfo, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PayOrderCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.state != 0) {
            // Any state other than 0 or 1 is invalid.
            if (this.state != 1) {
                throw new IllegalStateException(app.text.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after withContext: only a failure is checked, because the finisher's value
            // is not used.
            ResultKt.throwOnFailure(value);
        } else {
            ResultKt.throwOnFailure(value);
            PaymentService service = new PaymentService();
            service.setNativeEnabled(false);
            // Must come before PayOrderFinisher, which reads this listener back through
            // getPayListener and skips registration when it is null.
            presenter.setPayListener(service.getPayState());
            DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
            // MainDispatcherLoader.dispatcher is the dispatcher behind Dispatchers.Main, so
            // PayOrderFinisher runs on the main thread.
            MainCoroutineDispatcher contextHolder = MainDispatcherLoader.dispatcher;
            PayOrderFinisher payOrderFinisher = new PayOrderFinisher(presenter, orderInfo, null);
            // Set to 1 before withContext so that a resume after suspension lands in the first
            // branch and only checks for failure.
            this.state = 1;
            // withContext suspends this coroutine until PayOrderFinisher completes; its Unit
            // result is discarded.
            if (BuildersKt.withContext(contextHolder, payOrderFinisher, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        return Unit.INSTANCE;
    }
}
