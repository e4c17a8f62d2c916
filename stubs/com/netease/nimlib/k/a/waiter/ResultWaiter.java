// Stand-in for the NetEase IM SDK's com.netease.nimlib.k.a.waiter.ResultWaiter (vendored SDK; no registry serves it);
// written from its caller k.a.sync.SyncRequestHelper and its base k.a.waiter.ConditionWaiter.
package com.netease.nimlib.k.a.waiter;

import com.netease.nimlib.api.blocking.result.SyncResult;

/** Waits until a blocking call's result is complete; the result wakes it when it completes. */
public class ResultWaiter extends ConditionWaiter {
    private final SyncResult<?> result;

    public ResultWaiter(SyncResult<?> result) {
        this.result = result;
        result.setOnDone(this::signal);
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }
}
