// Stand-in for the NetEase IM SDK's sync-call timeout com.netease.nimlib.k.a.sync.SyncTimeoutException (vendored SDK;
// no registry serves it); written from its callers (k.a.waiter.ConditionWaiter, k.a.sync.SyncRequestHelper).
package com.netease.nimlib.k.a.sync;

/** Thrown when a synchronous API call has waited its longest time without an answer. */
public class SyncTimeoutException extends Exception {
    public SyncTimeoutException(String message) {
        super(message);
    }
}
