/*
 * A base class holding an activity and an untyped callback. reportError wraps the message in a
 * TranError with code 6 and sends it with the phase.
 */
package payment.callback;

import android.app.Activity;

import com.renvero.yapsdk.yap.model.TranError;

import app.transaction2.TranCallback;
import app.transaction2.TranProcessor;

public abstract class TranCallbackBase {
    public Activity activity;
    public Object callback;

    public final void reportError(String message, String phase) {
        // The callback must be both a TranCallback and a TranProcessor.TranErrorCallback, or a
        // cast throws ClassCastException.
        TranCallback callback = (TranCallback) this.callback;
        if (callback != null) {
            TranError error = new TranError(6,message);
            ((TranProcessor.TranErrorCallback) callback).onError(error, phase);
        }
    }
}
