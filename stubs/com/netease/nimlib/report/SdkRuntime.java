// Stand-in for the NetEase IM SDK's start-up state com.netease.nimlib.report.SdkRuntime (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its caller report.ReportManager, which adds a lazy_init step to
// a login report when the SDK was started lazily: configured first (NIMClient.config) and initialised later
// (NIMClient.initSDK), as app.call12.NimInitializer does, rather than at once by NIMClient.init.
package com.netease.nimlib.report;

import com.netease.nimlib.sdk.NIMClient;

/** How the SDK was started in this process. */
public final class SdkRuntime {
    private SdkRuntime() {
    }

    /** Whether the lazy start-up option is in use (config first, initSDK later). */
    public static boolean isInitOptionEnabled() {
        return NIMClient.isLazyInit();
    }
}
