// Stand-in for the NetEase IM SDK's reporting network helper
// com.netease.nimlib.report.model.network.NetworkUtils (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller FileUploadTask, which reads the current network type
// for an upload's progress report. The SDK's own NetworkUtil2 does the reading, for the SDK's context.
package com.netease.nimlib.report.model.network;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.util.NetworkUtil2;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The ConnectivityManager type of the active network, or -1 without a context or network. */
    public static int getNetworkType() {
        return NetworkUtil2.getNetworkType(NimCore.getContext());
    }
}
