package app.engine;

import app.text.AppHelper;
import gFD.Kw;
import gFD.ahz;
import gYv.Fv;
import hWJ.EW;
import hWJ.aUu;
import hiw.Wt_2;

import java.util.Map;

/**
 * Dispatches a bridge call and resumes the continuation with null when no handler took it.
 */
public final class BridgeCallCoroutine extends Fv implements Wt_2 {

    /**
     * 0 before dispatch, 1 after it; any other value throws.
     */
    public int label;

    public final String method;

    public final Map<?, ?> args;

    public final ScriptBridge bridge;

    /**
     * The caller waits on this; it is resumed either through ResultCallback or with null here.
     */
    public final EW<Map<?, ?>> continuation;


    public BridgeCallCoroutine(ScriptBridge bridge, String method, Map<?, ?> args, EW<? super Map<?, ?>> continuation, gSL.is_2<? super BridgeCallCoroutine> $completion) {
        super(2, (gSL.is_2) $completion);
        this.bridge = bridge;
        this.method = method;
        this.args = args;
        this.continuation = (EW<Map<?, ?>>) (EW) continuation;

    }


    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> completion) {
        // A fresh copy with the same fields and the new completion.
        return (gSL.is_2<ahz>) (gSL.is_2) new BridgeCallCoroutine(this.bridge, this.method, this.args, this.continuation, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BridgeCallCoroutine) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        EW<Map<?, ?>> cont = continuation;
        // Resumed after dispatch suspended; $result then holds dispatch's Boolean.
        if (i != 0) {
            if (i == 1) {
                Kw.iZ($result);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            Kw.iZ($result);

            ResultCallback callback = new ResultCallback(cont);

            // Set before dispatch so a resumption after suspension takes the label 1 path.
            this.label = 1;

            $result = bridge.dispatch(this.method, this.args, callback, this);
            if ($result == coroutine_suspended) {
                return coroutine_suspended;
            }
        }


        // false means no handler was registered for the method
        if (!Boolean.valueOf(((Boolean) $result).booleanValue())) {
            // Nothing else will resume cont in this case, so null wakes the caller; on true the
            // callback has already resumed it.
            cont.resumeWith(null);
        }

        return ahz.iZ;
    }

}
