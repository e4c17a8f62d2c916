// Stand-in for the NetEase IM SDK's event outcome enum com.netease.nimlib.report.model.EventState
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// BaseEventModel (setState/setSucceed compare and store SUCCESS and FAILURE values), NosUploadManager
// (an upload's SUCCESS, FAILURE or CANCELED value handed to the upload event and trace managers) and
// AIStreamHandler (INDEX_DISORDER for an out-of-order AI stream chunk). The tree names the same enum
// also as report.constant.EventState and report.type.EventState (TrackReporter, TraceReporter,
// TrackEventManager, EventTracker, ApiTraceManager with ABORTED, DatabaseTraceManager,
// HighAvailableFCSManager, and report.event.EventState in HighAvailableFcsBase); those imports point here.
// fromErrorCode is the state of an FCS transfer result, as HighAvailableFCSManager.notifyResult reports a download's
// (kOK a success, kError and kErrorMoveFile a failure) and NosUploadManager an upload's cancel (CANCELED).
package com.netease.nimlib.report.model;

/**
 * How a reported event ended. Nothing in the tree fixes the numbers, so they are numbered in the
 * order the callers first use them.
 */
public enum EventState {
    SUCCESS(0),
    FAILURE(1),
    CANCELED(2),
    INDEX_DISORDER(3),
    ABORTED(4);

    private final int value;

    EventState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of an FCS upload or download result: kOK succeeded, kCancel was cancelled, any other code failed. */
    public static EventState fromErrorCode(com.netease.nim.highavailable.enums.HAvailableFCSErrorCode code) {
        if (code == com.netease.nim.highavailable.enums.HAvailableFCSErrorCode.kOK) {
            return SUCCESS;
        }
        if (code == com.netease.nim.highavailable.enums.HAvailableFCSErrorCode.kCancel) {
            return CANCELED;
        }
        return FAILURE;
    }
}
