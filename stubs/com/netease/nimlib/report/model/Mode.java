// Stand-in for the NetEase IM SDK's call mode enum (vendored SDK; the class is not in the tree and
// no registry serves it). The tree names it report.constant.Mode; those imports point here, as for
// EventState. Written from its callers: ApiTraceManager (SYNC or ASYNC after Invocation.isSync) and
// DatabaseTraceManager (database statements run SYNC).
package com.netease.nimlib.report.model;

/** Whether a traced call ran synchronously or asynchronously. */
public enum Mode {
    SYNC,
    ASYNC
}
