// Stand-in for com.netease.nim.highavailable.enums.HAvailableFCSChannelFunID of the IM SDK's native high-availability
// library (not in the tree; no registry serves it). Written from its caller biz.highavailable.HighAvailableFCSManager
// (fcsChannelRequest switches on these functions: quick transfer, server time, FCS policy, back-source token,
// authorization, safe url). The caller also reads getValue(), the protocol value of each function (logged, and handed
// back to the library with the answer), which no caller shows: the values 1 to 6, in the order above, are this
// stand-in's own; only the vendored manager and the stand-ins speak them.
package com.netease.nim.highavailable.enums;

/** A channel function the library asks the SDK to run. */
public enum HAvailableFCSChannelFunID {
    kFILE_QUICK_TRANSFER(1),
    kGET_SERVER_TIME(2),
    kFCS_POLICY(3),
    kFCS_BACK_SOURCE_TOKEN(4),
    kFCS_AUTHORIZATION(5),
    kGET_SAFE_URL(6);

    private final int value;

    HAvailableFCSChannelFunID(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
