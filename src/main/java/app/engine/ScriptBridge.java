/*
 * Routes named calls from scripts to registered BridgeHandler objects and returns their result
 * maps through Kotlin coroutines. call launches a BridgeCallCoroutine on the default dispatcher
 * and suspends its caller on a cancellable continuation. That coroutine calls dispatch, which
 * looks up the handler by name, lets it run, possibly suspending with its state kept in a
 * CallContinuation, and passes the returned map to a ResultCallback. A name with no registered
 * handler makes dispatch return false, and the caller is resumed with null.
 */
package app.engine;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import android.os.RemoteException;

import app.bridge3.BridgeHandler;
import app.callback.ResultListener;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.HashMap;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ScriptBridge {

    /**
     * Keyed by handler.name(), holding at most one handler per name.
     */
    public final HashMap<String, BridgeHandler> handlers = new HashMap<>();

    public final void register(BridgeHandler handler) {
        // The first handler registered under a name wins; later ones with the same name are
        // ignored.
        if (!this.handlers.containsKey(handler.name())) {
            this.handlers.put(handler.name(), handler);
        }
    }

    /** Runs the call on a new coroutine and suspends until its result arrives. */
    public final Object call(String method, Map args, Continuation $completion) {
        // Wraps the intercepted completion so the caller resumes on its own dispatcher;
        // initCancellability lets cancelling the caller cancel this wait.
        CancellableContinuationImpl continuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted($completion), 1);

        continuation.initCancellability();

        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Runs in a new scope on Dispatchers.Default, not as a child of the caller, so the
            // launched work is not cancelled together with the caller.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BridgeCallCoroutine(this, method, args, continuation, null));
        } catch (RemoteException e) {
            continuation.resumeWith(null);
        }


        // COROUTINE_SUSPENDED if nothing has resumed the continuation yet, which suspends the
        // caller; otherwise the value it was already resumed with.
        Object result = continuation.getResult();
        return result;
    }

    /** Hands the call to the registered handler; returns false when none is registered. */
    public final Object dispatch(String method, Map args, ResultCallback callback, Continuation $completion) {
        Object obj;
        CallContinuation cc;



        ResultListener listener = callback;

        // A CallContinuation with the high bit set is this method's own state coming back from a
        // resume; clearing the bit restores label 0 or 1. Any other completion gets a new
        // CallContinuation wrapping it.
        if ($completion instanceof CallContinuation) {

            cc = (CallContinuation) $completion;
            if ((cc.label & Integer.MIN_VALUE) != 0) {
                cc.label -= Integer.MIN_VALUE;

            } else {
                cc = new CallContinuation(this, $completion);
            }

        } else {
            cc = new CallContinuation(this, $completion);
        }


        // On re-entry this is the value the handler resumed with; on first entry it is the new
        // state's unset result.
        Object handled = cc.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cc.label) {


            case 0:
                ResultKt.throwOnFailure(handled);
                BridgeHandler handler = this.handlers.get(method);
                if (handler == null) {

                    LoggerFacade.instance.i("dd32b73", "e0f1ba146" + method);
                    obj = false;
                } else {

                    LoggerFacade.instance.i("dd32b73", "ef921716" + method);

                    // Saved before the handler can suspend, because on resumption CallContinuation
                    // re-enters dispatch with a null callback and the saved one has to be used.
                    cc.callback = callback;
                    cc.label = 1;

                    handled = handler.handle(args, cc);
                    if (handled == coroutine_suspended) {
                        return coroutine_suspended;
                    }

                    // A handler that finishes without suspending is delivered at once;
                    // ResultCallback turns a null map into an empty one.
                    listener.onResult((Map) handled);
                    obj = true;
                }

                break;
            case 1:
                // Resumed path: the handler's value in cc.result goes to the saved callback.
                listener = cc.callback;
                ResultKt.throwOnFailure(handled);
                listener.onResult((Map) handled);
                obj = true;
                break;

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        return obj;
    }
}
