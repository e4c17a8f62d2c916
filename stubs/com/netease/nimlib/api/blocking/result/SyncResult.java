// Stand-in for the NetEase IM SDK's blocking-call result holder com.netease.nimlib.api.blocking.result.SyncResult
// (vendored SDK; no registry serves it); written from its callers (k.a.sync.SyncRequestHelper, SyncResultCallback,
// k.a.waiter.ResultWaiter).
package com.netease.nimlib.api.blocking.result;

import com.netease.nimlib.sdk.util.api.RequestResult;

/** What a blocking call has come to so far; the waiter is told when the call's callback completes it. */
public class SyncResult<T> {
    private int code;
    private T data;
    private Throwable exception;
    private boolean done;
    private Runnable onDone;

    /** Sets the code without completing (the blocking helper's own codes: timeout, looper thread, error). */
    public synchronized void setCode(int code) {
        this.code = code;
    }

    /** Completes the result and tells the waiter. */
    public void complete(int code, T data, Throwable exception) {
        Runnable listener;
        synchronized (this) {
            this.code = code;
            this.data = data;
            this.exception = exception;
            this.done = true;
            listener = onDone;
        }
        if (listener != null) {
            listener.run();
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    /** Run when the result completes. */
    public synchronized void setOnDone(Runnable onDone) {
        this.onDone = onDone;
    }

    public synchronized RequestResult<T> toRequestResult() {
        return new RequestResult<>(code, data, exception);
    }
}
