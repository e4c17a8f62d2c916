// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.storage.StorageType (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.base.common.storage;

/** The kinds of files the chat keeps, each in its own folder under the storage root. */
public enum StorageType {
    TYPE_IMAGE("image/"),
    TYPE_THUMB_IMAGE("thumb/"),
    TYPE_TEMP("temp/");

    private final String storageDirectoryPath;

    StorageType(String storageDirectoryPath) {
        this.storageDirectoryPath = storageDirectoryPath;
    }

    /** The folder of this kind, relative to the storage root, ending in '/'. */
    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
