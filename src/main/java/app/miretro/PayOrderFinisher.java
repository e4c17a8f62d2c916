package app.miretro;

import app.login2.PayActivity;
import app.pay4.ServicePayListener;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import hWJ.aUu;

/**
 * 注册支付监听并处理订单信息。
 */
public final class PayOrderFinisher extends gYv.Fv implements hiw.Wt_2 {
    public final PayActivity presenter;
    public final ServiceOrderInfo orderInfo;

    public PayOrderFinisher(PayActivity activity, ServiceOrderInfo info, gSL.is_2<? super PayOrderFinisher> cont) {
        super(2, (gSL.is_2) cont);
        presenter = activity;
        orderInfo = info;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PayOrderFinisher(presenter, orderInfo, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PayOrderFinisher) (Object) create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
    }

    /**
     * Has no suspension point, so it always completes in a single call.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(value);
        // The listener may be null. Then no result listener is added, but the order is still
        // handled.
        ServicePayListener listener = presenter.payListener;
        if (listener != null) {
            listener.addResultListener(presenter);
        }
        // Registration comes first, so the activity is already attached to the listener when order
        // handling starts.
        presenter.handleOrderInfo(orderInfo);
        return gFD.ahz.iZ;
    }
}
