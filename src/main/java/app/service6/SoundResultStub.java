/*
 * Binder callback stub that completes a waiting coroutine with the result map a remote service
 * sends back.
 */
package app.service6;

import android.os.RemoteException;

import app.text.AppHelper;

import kotlinx.coroutines.CancellableContinuation;

import java.util.LinkedHashMap;
import java.util.Map;

import webgame.ServiceCallback;

public final class SoundResultStub extends ServiceCallback.Stub {

    public final CancellableContinuation<Map<?, ?>> continuation;

    public SoundResultStub(CancellableContinuation<? super Map<Object, Object>> continuation) {
        super();
        this.continuation = (CancellableContinuation<Map<?, ?>>) (CancellableContinuation) continuation;
        // attachInterface records this object under the given descriptor, so in-process
        // queryLocalInterface lookups get it directly instead of a proxy.
        this.attachInterface(this, AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,gam-e.e.ngi/ne.0web1.IC2all3bac4kFr5omM6ain7ToW8ebV9iew"));
    }

    @Override
    public final void onResult(Map<Object, Object> map) throws RemoteException {
        // A null result is replaced by an empty LinkedHashMap, so on this path the continuation
        // always receives a map and never null.
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        this.continuation.resumeWith(map);
    }
}
