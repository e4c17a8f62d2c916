package app.pay;

import app.pay.result.PayResultActivity;

import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.br8;

import hiw.Wt_2;

/**
 * Coroutine body: passes order.pollIntervalMs to br8.c1, then calls queryPayResult() once.
 */
public final class PayDelayTask extends Fv implements Wt_2 {
    public final PayResultActivity order;
    public int label;

    public PayDelayTask(PayResultActivity order, gSL.is_2<? super PayDelayTask> completion) {
        super(2, (gSL.is_2) completion);
        this.order = order;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> completion) {
        // Each create returns a fresh instance at label 0, so launches share no state.
        return (gSL.is_2) new PayDelayTask(order, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PayDelayTask) (Object) create(scope, (gSL.is_2) completion)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ obj2 = gVS.iZ.COROUTINE_SUSPENDED;
        int i = label;
        PayResultActivity result = order;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 exist; any other value means a resume without a start.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            long interval = result.pollIntervalMs;
            // Set before the call, so a resume after suspension goes straight to the query.
            label = 1;
            if (br8.c1(interval, this) == obj2) {
                return obj2;
            }
        }
        int resultNone = PayResultActivity.RESULT_NONE;
        // Reached directly or after resuming; either way the query runs once per task.
        result.queryPayResult();
        return ahz.iZ;
    }
}
