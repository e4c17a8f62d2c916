package app.engine;

import android.os.RemoteException;

import app.bridge3.BridgeHandler;
import app.callback.ResultListener;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import gFD.Kw;
import hWJ.EY_2;
import hWJ.aUw_2;
import hWJ.bDy_2;

import java.util.HashMap;
import java.util.Map;

public final class ScriptBridge {

    /**
     * One handler per method name.
     */
    public final HashMap<String, BridgeHandler> handlers = new HashMap<>();

    public final void register(BridgeHandler handler) {
        // The first handler registered for a name wins; later ones with the same name are ignored.
        if (!this.handlers.containsKey(handler.name())) {
            this.handlers.put(handler.name(), handler);
        }
    }

    /** Runs the call on a new coroutine and suspends until its result arrives. */
    public final Object call(String method, Map args, gYv.iq $completion) {
        EY_2 continuation = new EY_2<>(1, FDt.iZ.VU($completion));

        continuation.ab1();

        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The coroutine resumes continuation with the handler's map, an empty map for null, or
            // null when no handler is registered.
            hWJ.wb.c3(aUw_2.iZ(bDy_2.iZ), null, null, new BridgeCallCoroutine(this, method, args, continuation, null), 3);
        } catch (RemoteException e) {
            continuation.resumeWith(null);
        }


        // Whatever getResult gives back goes straight to the caller.
        Object result = continuation.getResult();
        return result;
    }

    /** Hands the call to the registered handler; returns false when none is registered. */
    public final Object dispatch(String method, Map args, ResultCallback callback, gSL.is_2 $completion) {
        Object obj;
        CallContinuation cc;



        ResultListener listener = callback;

        // The state is reused only when CallContinuation.invokeSuspend marked it with the sign
        // bit; any other completion gets fresh state.
        if ($completion instanceof CallContinuation) {

            cc = (CallContinuation) $completion;
            if ((cc.label & Integer.MIN_VALUE) != 0) {
                // Clears the mark so label is 0 or 1 again.
                cc.label -= Integer.MIN_VALUE;

            } else {
                cc = new CallContinuation(this, $completion);
            }

        } else {
            cc = new CallContinuation(this, $completion);
        }


        Object handled = cc.result;
        Object coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (cc.label) {


            case 0:
                Kw.iZ(handled);
                BridgeHandler handler = this.handlers.get(method);
                if (handler == null) {

                    LoggerFacade.instance.i("dd32b73", "e0f1ba146" + method);
                    // false makes BridgeCallCoroutine resume its caller with null.
                    obj = false;
                } else {

                    LoggerFacade.instance.i("dd32b73", "ef921716" + method);

                    // Stored because a resumed call arrives with a null callback.
                    cc.callback = callback;
                    // Set before handle() so a suspended handler resumes into case 1.
                    cc.label = 1;

                    handled = handler.handle(args, cc);
                    if (handled == coroutine_suspended) {
                        return coroutine_suspended;
                    }

                    // The handler finished without suspending, so its result is delivered now.
                    listener.onResult((Map) handled);
                    obj = true;
                }

                break;
            case 1:
                // The callback argument is null on resumption; use the stored one.
                listener = cc.callback;
                Kw.iZ(handled);
                listener.onResult((Map) handled);
                obj = true;
                break;

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        return obj;
    }
}
