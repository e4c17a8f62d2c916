// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.FcsDownloadAuthStrategy (vendored SDK; no registry serves
// it); written from its caller biz.highavailable.HighAvailableFCSManager, which reads the app's strategy from the SDK
// options (NimCore.getFcsDownloadAuthStrategy): the download auth type, the referer and user agent pair, and the
// custom auth token of a download url the file service asks for. The app supplies it; this build's app sets none.
package com.netease.nimlib.sdk;

import android.util.Pair;

import com.netease.nim.highavailable.enums.HAvailableDownloadAuthType;

/** How the app wants FCS downloads authorized. */
public interface FcsDownloadAuthStrategy {
    HAvailableDownloadAuthType getDownloadAuthType();

    /** The referer (first) and user agent (second) to send, or null for none. */
    Pair<String, String> getAuthRefer();

    /** The app's auth token for this download url, or null. */
    String getCustomAuthToken(String url);
}
