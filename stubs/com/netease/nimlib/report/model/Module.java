// Stand-in for the NetEase IM SDK's reporting module enum com.netease.nimlib.report.model.Module
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// CacheDirManager and StorageUtils report a failed storage step as Module.STORAGE through
// TrackReporter.reportFileTrack, which named the same type FileEvent and now takes this one.
package com.netease.nimlib.report.model;

/** Which part of the SDK a file report comes from. */
public enum Module {
    STORAGE
}
