// Stand-in for the NetEase IM SDK's com.netease.nimlib.highavailable.SdkCoreManager (vendored SDK; no registry serves
// it); written from its caller biz.highavailable.HighAvailableFCSManager: the holder of the native high-availability
// library's file service (whether it is initialized, the service, and the callback through which the library asks for
// channel functions and reports the end of its init). The library's native part is not in this build
// (com.netease.nim.highavailable.HighAvailableObject never loads), so the file service never comes up: the core is not
// initialized, it has no service, and a registered callback hears at once that the init failed, as the starter
// (HighAvailableStarter) calls its callback at once when the library did not load.
package com.netease.nimlib.highavailable;

import com.netease.nim.highavailable.HighAvailableFCSCallback;
import com.netease.nim.highavailable.HighAvailableFCSService;
import com.netease.nim.highavailable.HighAvailableObject;

/** The native library's file service, as far as it came up. */
public final class SdkCoreManager {
    private static final SdkCoreManager INSTANCE = new SdkCoreManager();

    private volatile HighAvailableFCSService fcsService;
    private volatile HighAvailableFCSCallback callback;

    private SdkCoreManager() {
    }

    public static SdkCoreManager getInstance() {
        return INSTANCE;
    }

    /** Whether the library loaded and its file service is up. */
    public boolean isInitialized() {
        return HighAvailableObject.isLoadLibSuccess() && fcsService != null;
    }

    /** The library's file service; null while it is not up. */
    public HighAvailableFCSService getFcsService() {
        return fcsService;
    }

    /**
     * Keeps the callback the library talks to; without the loaded library the init cannot run, so the callback hears
     * at once that it failed.
     */
    public void registerCallback(HighAvailableFCSCallback callback) {
        this.callback = callback;
        if (!HighAvailableObject.isLoadLibSuccess() && callback != null) {
            callback.onInitCallback(false);
        }
    }
}
