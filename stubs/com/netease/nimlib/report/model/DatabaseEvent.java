// Stand-in for the NetEase IM SDK's database report event enum (vendored SDK; the class is not in the tree and no
// registry serves it). TrackReporter names it report.constant.DatabaseEvent; that import points here, as for
// LibraryEvent and RuntimeEvent. Its only user is TrackReporter.reportDatabaseTrack, which hands it on to the database
// extension; nothing in the tree calls that method with a value yet, so no constant is named here.
package com.netease.nimlib.report.model;

/** What a database report is about. */
public enum DatabaseEvent {
}
