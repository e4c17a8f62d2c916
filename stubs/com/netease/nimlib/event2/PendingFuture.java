// Stand-in for the NetEase IM SDK's pending service result in event2 (vendored SDK; the type is not in the tree and no
// registry serves it). Written from its caller event2.RequestDispatcher: a service method that answers later returns
// one; the dispatcher keeps it under the invocation's serial until the invocation ends (removePending) or is aborted,
// and then calls its abort (as an AbortableFuture), so the work still running for that call stops.
package com.netease.nimlib.event2;

import com.netease.nimlib.sdk.AbortableFuture;

/** A service call's result that is not known yet and can be aborted until it is. */
public interface PendingFuture<T> extends AbortableFuture<T> {
}
