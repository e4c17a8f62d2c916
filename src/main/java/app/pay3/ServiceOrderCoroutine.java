package app.pay3;

import app.constants.PaymentService;
import app.pay4.ServicePayListener;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

/**
 * Prepares a PaymentService with nativeEnabled off, stores its pay state on the dialog, then runs
 * OrderFinishCoroutine on the main dispatcher. Label 0 is the first run and label 1 is the resume.
 */
public final class ServiceOrderCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final PaymentDialog dialog;
    public final ServiceOrderInfo orderInfo;

    public ServiceOrderCoroutine(PaymentDialog paymentDialog, ServiceOrderInfo serviceOrderInfo, gSL.is_2<? super ServiceOrderCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.dialog = paymentDialog;
        this.orderInfo = serviceOrderInfo;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ServiceOrderCoroutine(this.dialog, this.orderInfo, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceOrderCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            gFD.Kw.iZ(obj);
            PaymentService paymentService = new PaymentService();
            paymentService.nativeEnabled = false;
            ServicePayListener payState = paymentService.getPayState();
            PaymentDialog paymentDialog = this.dialog;
            // payHandler must be set before OrderFinishCoroutine runs, because that coroutine
            // registers the dialog on it and skips registration when it is null.
            paymentDialog.payHandler = payState;
            hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
            OrderFinishCoroutine orderFinishCoroutine = new OrderFinishCoroutine(paymentDialog, this.orderInfo, null);
            // The label is set before the call, so a suspension resumes in the label 1 branch.
            this.label = 1;
            // Continue on the main dispatcher
            if (hWJ.wb.qD(mainDispatcher, orderFinishCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            gFD.Kw.iZ(obj);
        } else {
            // Any other label means the coroutine was resumed without a matching suspension.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return gFD.ahz.iZ;
    }
}
