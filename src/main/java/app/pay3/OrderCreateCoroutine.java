package app.pay3;

import app.analytics2.EventRecord;
import app.coroutine2.PayAppScanner;
import app.log3.FlagDefaults;
import app.text.AppHelper;

/**
 * Waits for PayAppScanner.ensureScanned and records an order-create event only when the result is
 * true.
 */
public final class OrderCreateCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;

    /**
     * This constructor always throws; build the coroutine with the two-argument constructor
     * instead.
     */
    public OrderCreateCoroutine() {
        super(0);
        throw null;
    }

    public OrderCreateCoroutine(int i, gSL.is_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        // Arity 2 matches the two arguments that invoke receives.
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new OrderCreateCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderCreateCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            gFD.Kw.iZ(obj);
            PayAppScanner payAppScanner = PayAppScanner.INSTANCE;
            this.label = 1;
            obj = payAppScanner.ensureScanned(this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            gFD.Kw.iZ(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Only a true result sends the event; false sends nothing.
        if ((Boolean) obj) {
            FlagDefaults.Companion.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("ord(er_)cre*ate")), false, 3);
        }
        return gFD.ahz.iZ;
    }
}
