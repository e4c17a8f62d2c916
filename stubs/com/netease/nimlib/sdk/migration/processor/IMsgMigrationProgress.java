// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.migration.processor.IMsgMigrationProgress (vendored SDK
// API; no registry serves it); written from its caller message.migration.MigrationTask, which reports a running
// export or import to it (on the calling thread or posted to the main thread).
package com.netease.nimlib.sdk.migration.processor;

/** Hears how far a message export or import has come. */
public interface IMsgMigrationProgress {
    /** progress in percent (0..100) of the given stage. */
    void progressUpdate(int progress, int stage);
}
