// Stand-in for the NetEase IM SDK's com.netease.nimlib.ipc.IpcUtil (vendored SDK; no registry serves it); written
// from its caller config.PersistedConfig, which, after the server changed its switches and they were saved, has them
// sent to the UI side ("notify sdk config to UI"). The UI side's copy is config.UiConfig, filled only from the text
// BaseConfig.toCsv writes (readConfig). The SDK runs in the app's one process (as ipc.IpcSender hands the push side's
// other messages to their receivers directly), so the text is handed to UiConfig here.
package com.netease.nimlib.ipc;

import com.netease.nimlib.config.PersistedConfig;
import com.netease.nimlib.config.UiConfig;

/** The push side's config, passed on to the UI side. */
public final class IpcUtil {
    private IpcUtil() {
    }

    /** Gives the UI side's config the push side's current switches. */
    public static void dispatchConfigChanged() {
        UiConfig.getInstance().readConfig(PersistedConfig.getInstance().toCsv());
    }
}
