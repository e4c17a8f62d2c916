// Stand-in for the NetEase IM SDK's library report event enum (vendored SDK; the class is not in the tree and no
// registry serves it). TrackReporter names it report.constant.LibraryEvent and SystemUtil reaches it as
// ReportType.LIBRARY_LOAD.value; both point here. Written from those callers: TrackReporter.reportLibraryTrack hands it
// on to the library extension.
package com.netease.nimlib.report.model;

/** What a library report is about. */
public enum LibraryEvent {
    LIBRARY_LOAD
}
