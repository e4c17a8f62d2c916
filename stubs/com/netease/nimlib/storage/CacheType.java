// Stand-in for the NetEase IM SDK's com.netease.nimlib.storage.CacheType (vendored SDK; no registry serves it);
// written from its callers: storage.CacheDirManager makes one sub-folder per value under the cache root
// (root + getSubDir(), file names appended directly), StorageUtils.hasEnoughSpace compares the free bytes with
// getMinSpace(), highavailable.HighAvailableStarter keeps its files in DEFAULT and message.migration.MigrationTask
// its export/import files in MIGRATION. No caller shows a minimum, so none is set (any free space is enough).
package com.netease.nimlib.storage;

import java.util.Locale;

/** A kind of file the SDK keeps, each in its own folder under the cache root. */
public enum CacheType {
    DEFAULT,
    MIGRATION;

    /** The folder of this kind, relative to the cache root, ending in '/'. */
    public String getSubDir() {
        return name().toLowerCase(Locale.ROOT) + "/";
    }

    /** The fewest free bytes the cache root must have for files of this kind. */
    public long getMinSpace() {
        return 0L;
    }
}
