package app.pay3;

import app.pay4.ServicePayListener;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

/**
 * Registers the dialog for pay results, then starts the payment flow. It never suspends, so it
 * keeps no label.
 */
public final class OrderFinishCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final PaymentDialog dialog;
    public final ServiceOrderInfo orderInfo;

    public OrderFinishCoroutine(PaymentDialog paymentDialog, ServiceOrderInfo serviceOrderInfo, gSL.is_2<? super OrderFinishCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.dialog = paymentDialog;
        this.orderInfo = serviceOrderInfo;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new OrderFinishCoroutine(this.dialog, this.orderInfo, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderFinishCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gFD.Kw.iZ(obj);
        PaymentDialog paymentDialog = this.dialog;
        ServicePayListener servicePayListener = paymentDialog.payHandler;
        // When payHandler is null the flow still starts, but no results reach the dialog through
        // it.
        if (servicePayListener != null) {
            servicePayListener.addResultListener(paymentDialog);
        }
        // The listener is added first so that results produced by the flow reach the dialog.
        paymentDialog.startPaymentFlow(this.orderInfo);
        return gFD.ahz.iZ;
    }
}
