// Stand-in for the NetEase IM SDK's reporting module enum com.netease.nimlib.report.model.Module
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// CacheDirManager and StorageUtils report a failed storage step as Module.STORAGE through
// TrackReporter.reportFileTrack, which named the same type FileEvent and now takes this one. The file
// utilities reach it as ReportType.FILE_CREATE / FILE_TRIM (log FileUtils), ReportType.FileOperation.*
// (net FileUtils) and ReportType.Category.FILE_DIGEST (DigestUtils); those point here.
package com.netease.nimlib.report.model;

/** Which file step a file report is about. */
public enum Module {
    STORAGE,
    FILE_CREATE,
    FILE_TRIM,
    FILE_DIGEST,
    MOVE,
    DELETE,
    COPY,
    CREATE,
    SAVE_BITMAP
}
