package app.miretro;

import app.coroutine2.PayAppScanner;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import hWJ.aUu;

public final class OrderCreateCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int state;

    /**
     * Always throws. Instances come only from the (arity, completion) constructor.
     */
    public OrderCreateCoroutine() {
        super(0);
        throw null;
    }

    public OrderCreateCoroutine(int arity, gSL.is_2 completion) {
        super(arity, completion);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        // Copies are always created with arity 2.
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new OrderCreateCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OrderCreateCoroutine) (Object) create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        if (this.state != 0) {
            if (this.state == 1) {
                gFD.Kw.iZ(value);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            gFD.Kw.iZ(value);
            PayAppScanner instance = PayAppScanner.INSTANCE;
            // Set before the call, so a resumed result is handled by the state-1 branch.
            this.state = 1;
            value = instance.ensureScanned(this);
            if (value == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        // value is the Boolean from ensureScanned, whether it was returned directly or delivered
        // on resume. The event is dispatched only when it is true.
        if (((Boolean) value).booleanValue()) {
            FlagDefaults.helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("ord(er_)cre*ate")), false, 3);
        }
        return gFD.ahz.iZ;
    }
}
