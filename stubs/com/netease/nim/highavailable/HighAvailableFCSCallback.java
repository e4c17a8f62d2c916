// Stand-in for com.netease.nim.highavailable.HighAvailableFCSCallback of the IM SDK's native high-availability library
// (not in the tree; no registry serves it). Written from its implementation in biz.highavailable.HighAvailableFCSManager
// (startInit registers it with the SDK core), whose @Override methods it declares.
package com.netease.nim.highavailable;

import com.netease.nim.highavailable.enums.HAvailableFCSChannelFunID;

/** What the library asks of the SDK for its file service, and the end of its init. */
public interface HighAvailableFCSCallback {
    /** The library asks for one channel function (a server request or the server time); the answer goes to callback. */
    void fcsChannelRequest(HAvailableFCSChannelFunID functionId, int protocolVersion, long sn, byte[] data,
                           FCSChannelResponseCallback callback);

    /** The library's file service finished its init. */
    void onInitCallback(boolean success);

    /** The library asks for the app's custom auth token for a download url. */
    void getCustomAuthToken(String url, FCSCustomAuthTokenCallback callback);
}
