/*
 * Runs on the main dispatcher from PayOrderCoroutine and finishes payment setup in a single step
 * with no suspension points, so it keeps no state field. It registers the activity as a result
 * listener on the stored pay listener, then calls handleOrderInfo with the order.
 */
package app.miretro;

import app.login2.PayPageActivity;
import app.pay4.ServicePayListener;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 注册支付监听并处理订单信息。
 */
public final class PayOrderFinisher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PayPageActivity presenter;
    public final ServiceOrderInfo orderInfo;

    public PayOrderFinisher(PayPageActivity activity, ServiceOrderInfo info, Continuation<? super PayOrderFinisher> cont) {
        super(2, (Continuation) cont);
        presenter = activity;
        orderInfo = info;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PayOrderFinisher(presenter, orderInfo, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PayOrderFinisher) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in at start, before the activity is touched.
        ResultKt.throwOnFailure(value);
        ServicePayListener listener = presenter.getPayListener();
        // If no listener was stored, handleOrderInfo still runs, but the activity is never
        // registered for payment results.
        if (listener != null) {
            listener.addResultListener(presenter);
        }
        // Placed after addResultListener, so when a listener exists the activity is already
        // registered before handleOrderInfo starts.
        presenter.handleOrderInfo(orderInfo);
        return Unit.INSTANCE;
    }
}
