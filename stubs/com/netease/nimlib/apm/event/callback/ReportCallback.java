// Stand-in for the NetEase IM SDK's APM report callback (vendored SDK, not in the tree; no registry serves it).
// Written from its one implementer, ApmEventTracker$2, which the tracker hands to each report round.
package com.netease.nimlib.apm.event.callback;

/** The result of one event-report request. */
public interface ReportCallback {
    /**
     * @param code     the HTTP status of the report request (200 on success)
     * @param response the response body, or null
     * @param error    the transport error, or null
     */
    void onResult(int code, String response, Throwable error);
}
