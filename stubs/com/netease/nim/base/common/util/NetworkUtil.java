// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.util.NetworkUtil (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.base.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network checks the call and chat screens make before they start a request. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** True when the device has a connected network; false when there is none or no context. */
    public static boolean isNetAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
