// Stand-in for com.netease.nim.highavailable.FCSCustomAuthTokenCallback of the IM SDK's native high-availability
// library (not in the tree; no registry serves it). Written from its caller biz.highavailable.HighAvailableFCSManager
// (getCustomAuthToken), which hands it the app's custom download auth token for a url, or null when the app set no
// download auth strategy.
package com.netease.nim.highavailable;

/** Takes the custom auth token the library asked for. */
public interface FCSCustomAuthTokenCallback {
    void onToken(String token);
}
