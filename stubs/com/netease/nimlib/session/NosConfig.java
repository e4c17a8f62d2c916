// Stand-in for the NetEase IM SDK's NOS download setting com.netease.nimlib.session.NosConfig (vendored SDK; the class
// is not in the tree and no registry serves it; not the app-facing sdk.misc.model.NosConfig, which holds the CDN
// domain). Written from its reader session.reliable.ReliableSessionManager.onSyncInfo: the login sync's reliable info
// may carry one, else the default is used, and its NOS download setting (nosdl) is stored in the SDK preferences
// (push.SdkPrefs, key k_nosdl). The default carries no setting (null, which SdkPrefs stores as empty).
package com.netease.nimlib.session;

import java.io.Serializable;

/** The NOS download setting the login sync hands over. */
public class NosConfig implements Serializable {
    private static final NosConfig DEFAULT = new NosConfig(null);

    private final String nosdl;

    public NosConfig(String nosdl) {
        this.nosdl = nosdl;
    }

    /** The setting used when the sync carries none: no download setting. */
    public static NosConfig defaultConfig() {
        return DEFAULT;
    }

    /** The NOS download setting, or null for none. */
    public String getNosdl() {
        return nosdl;
    }

    @Override
    public String toString() {
        return "NosConfig{nosdl=" + nosdl + "}";
    }
}
