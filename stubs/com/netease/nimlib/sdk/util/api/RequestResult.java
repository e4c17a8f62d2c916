// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.util.api.RequestResult (vendored SDK; no registry serves
// it); written from its caller k.a.sync.SyncRequestHelper (the result of a blocking API call).
package com.netease.nimlib.sdk.util.api;

/** The outcome of a blocking SDK call: its code (200 = success), its data and, when it threw, the exception. */
public class RequestResult<T> {
    public final int code;
    public final T data;
    public final Throwable exception;

    public RequestResult(int code, T data, Throwable exception) {
        this.code = code;
        this.data = data;
        this.exception = exception;
    }
}
