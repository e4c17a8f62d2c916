/*
 * Second step of the initialization chain: once the shutdown future resolves, it marks the
 * instance as initializing and returns the future that does the work. Its input value is ignored.
 */
package app.call.runtime;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.util.concurrent.AsyncFunction;
import app.render.util.ComposeUtils;

public final class InitializeFunction implements AsyncFunction {
    public final HostBonus hostBonus;
    public final Context context;

    public InitializeFunction(HostBonus hostBonus, Context context2) {
        this.hostBonus = hostBonus;
        this.context = context2;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        HostBonus hostBonus = this.hostBonus;
        Context context = this.context;
        Void ignored = (Void) obj;
        ListenableFuture future;
        synchronized (hostBonus.stateLock) {
            // State must be UNINITIALIZED, so a second run on the same instance fails this check
            // instead of starting twice. The state change and the creation of the future both
            // happen under stateLock.
            ComposeUtils.checkState(hostBonus.state == HostBonus.InternalState.UNINITIALIZED, "CameraX.initInternal() should only be called once per instance");
            hostBonus.state = HostBonus.InternalState.INITIALIZING;
            future = CallbackToFutureAdapter.getFuture(new TwoArgResolver(hostBonus, context));
        }
        return future;
    }
}
