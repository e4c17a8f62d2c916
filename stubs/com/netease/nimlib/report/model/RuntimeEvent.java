// Stand-in for the NetEase IM SDK's runtime report event enum (vendored SDK; the class is not in the tree and no
// registry serves it). TrackReporter names it report.constant.RuntimeEvent and CrashHandler reaches it as
// ReportType.CRASH.value; both point here. Written from those callers: TrackReporter.reportRuntimeTrack hands it on
// to the runtime extension.
package com.netease.nimlib.report.model;

/** What kind of runtime failure a runtime report is about. */
public enum RuntimeEvent {
    CRASH
}
