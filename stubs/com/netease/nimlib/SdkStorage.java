// Stand-in for the NetEase IM SDK's storage root helper com.netease.nimlib.SdkStorage (vendored SDK; no registry serves
// it); written from its caller push.DeviceIdStore, whose note says each app key has its own storage root (so each app
// key keeps its own device id file).
package com.netease.nimlib;

import java.io.File;

/** Where the SDK keeps files for an app key. */
public final class SdkStorage {
    private SdkStorage() {
    }

    /** The app key's directory under the SDK storage root (NimCore.getStoragePath()), created when missing. */
    public static String getRootDir(String appKey) {
        File dir = new File(NimCore.getStoragePath(), appKey == null ? "" : appKey);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
