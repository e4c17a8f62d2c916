// Stand-in for the NetEase IM SDK's com.netease.nimlib.api.blocking.result.SyncResultCallback (vendored SDK; no registry
// serves it); written from its caller k.a.sync.SyncRequestHelper.
package com.netease.nimlib.api.blocking.result;

import com.netease.nimlib.sdk.RequestCallback;

/** Completes a blocking call's result from the call's future: 200 with the data, the failure code, or 1000 when it threw. */
public class SyncResultCallback<T> implements RequestCallback<T> {
    private final SyncResult<T> result;

    public SyncResultCallback(SyncResult<T> result) {
        this.result = result;
    }

    @Override
    public void onSuccess(T param) {
        result.complete(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        result.complete(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        result.complete(1000, null, exception);
    }
}
