// Stand-in for CameraX core (androidx.camera.core.impl.DeferrableSurface): a surface that is closed once and
// whose termination future is completed through the completer the caller stores (shrunk names kept as the
// callers use them).
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class DeferrableSurface {
    /** Lock that guards {@link #is} and the closed flag. */
    public final Object iZ = new Object();

    /** Completer of the termination future, set by the caller under {@link #iZ}. */
    public CallbackToFutureAdapter.Completer<Void> is;

    private boolean closed;

    /** Closes the surface; the termination future completes now. A second call does nothing. */
    public void iZ() {
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (iZ) {
            if (closed) {
                return;
            }
            closed = true;
            completer = is;
            is = null;
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}
