// Stand-in for the callback interface com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback of the
// IM SDK's native high-availability (LBS) library (not in the tree; no registry serves it). Written from its callers:
// push.lbscache.LinkCache, push.connect.QuickConnectManager and push.AuthManager hand one to LbsConnector and are
// told each LBS answer through it (the result code and the answer's text).
package com.netease.nim.highavailable;

/** Told each answer of an LBS request: its result code and its text. */
public interface NativeHighAvailableGetLbsResponseCallback {

    void onGetLbsResponse(int code, String response);
}
