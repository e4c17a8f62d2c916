package app.miretro;

import app.constants.PaymentService;
import app.login2.PayActivity;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.c0B_2;

/**
 * 创建支付监听，然后通过 PayOrderFinisher 注册监听并处理订单信息。
 */
public final class PayOrderCoroutine extends gYv.Fv implements hiw.Wt_2 {
    /**
     * 0 until the order is handed to PayOrderFinisher, then 1. A resume in any other state throws.
     */
    public int state;
    public final PayActivity presenter;
    public final ServiceOrderInfo orderInfo;

    public PayOrderCoroutine(PayActivity activity, ServiceOrderInfo info, gSL.is_2<? super PayOrderCoroutine> cont) {
        super(2, (gSL.is_2) cont);
        presenter = activity;
        orderInfo = info;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PayOrderCoroutine(presenter, orderInfo, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PayOrderCoroutine) (Object) create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        if (this.state != 0) {
            if (this.state != 1) {
                throw new IllegalStateException(app.text.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(value);
        } else {
            gFD.Kw.iZ(value);
            // The listener must be stored on the presenter before PayOrderFinisher runs, because
            // the finisher reads presenter.payListener to register the activity.
            PaymentService service = new PaymentService();
            service.enabled = false;
            presenter.payListener = service.getPayState();
            h4r.iq dispatcher = bDy_2.iZ;
            c0B_2 contextHolder = hYH.ahz.iZ;
            PayOrderFinisher payOrderFinisher = new PayOrderFinisher(presenter, orderInfo, null);
            // Set before the call, so a resume after suspension goes through the state-1 branch
            // rather than starting over.
            this.state = 1;
            // If the finisher suspends, the marker is returned and this coroutine resumes later in
            // state 1.
            if (hWJ.wb.qD(contextHolder, payOrderFinisher, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        return gFD.ahz.iZ;
    }
}
