// Stand-in for com.netease.nim.highavailable.enums.HAvailableFCSChannelFunID of the IM SDK's native high-availability
// library (not in the tree; no registry serves it). Written from its caller biz.highavailable.HighAvailableFCSManager
// (fcsChannelRequest switches on these functions: quick transfer, server time, FCS policy, back-source token,
// authorization, safe url). The caller also reads getValue(), the protocol value of each function, which no caller
// shows; it is not given here.
package com.netease.nim.highavailable.enums;

/** A channel function the library asks the SDK to run. */
public enum HAvailableFCSChannelFunID {
    kFILE_QUICK_TRANSFER,
    kGET_SERVER_TIME,
    kFCS_POLICY,
    kFCS_BACK_SOURCE_TOKEN,
    kFCS_AUTHORIZATION,
    kGET_SAFE_URL
}
