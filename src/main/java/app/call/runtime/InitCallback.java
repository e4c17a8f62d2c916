/*
 * Relays the outcome of a camera initialization future to a completer. On failure it logs the
 * error and, if the failed controller is still the shared instance, clears that instance under the
 * lock and starts its shutdown. A later call can then create a fresh instance. Success completes
 * with null.
 */
package app.call.runtime;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

import logtags.LogTags;

public final class InitCallback implements FutureCallback {
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
    public final HostBonus controller;

    public InitCallback(HostBonus hostBonus, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
        this.controller = hostBonus;
    }

    @Override // callbacks.FutureKit.Callback
    public final void onFailure(Throwable throwable) {
        Log.w(LogTags.tag("CameraX"), "CameraX initialize() failed", throwable);
        synchronized (HostBonus.LOCK) {
            HostBonus hostBonus = HostBonus.instance;
            // A controller that has been replaced since this callback was made is left alone, so
            // an old failure never clears a newer instance.
            if (hostBonus == this.controller && hostBonus != null) {
                HostBonus.instance = null;
                HostBonus.shutdownFuture = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new CameraStateAdapter(hostBonus));
            }
        }
        this.completer.setException(throwable);
    }

    @Override // callbacks.FutureKit.Callback
    public final void onSuccess(Object result) {
        Void unused = (Void) result;
        this.completer.set(null);
    }
}
