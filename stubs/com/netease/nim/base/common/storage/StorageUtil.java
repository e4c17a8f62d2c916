// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.storage.StorageUtil (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.base.common.storage;

import java.io.File;

/** Where the chat writes its files: a folder per {@link StorageType} under the app's temporary directory. */
public final class StorageUtil {
    private StorageUtil() {
    }

    /** The path for fileName in the folder of type; the folder is created when missing. */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(System.getProperty("java.io.tmpdir"), type.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getPath();
    }
}
