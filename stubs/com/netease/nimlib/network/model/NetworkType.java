// Stand-in for the NetEase IM SDK's network type enum com.netease.nimlib.network.model.NetworkType (vendored SDK; no
// registry serves it). NetworkUtil2.getNetworkState names the same enum network.state.NetworkState; that import points
// here. Written from its callers: NetworkUtil2 (UNKNOWN, CELLULAR, WIFI, OTHER) and NetworkChangeInfo, which parcels it
// as getValue() and reads it back with fromValue. Nothing in the tree fixes the numbers, so they follow the order.
package com.netease.nimlib.network.model;

/** What kind of network the device is on. */
public enum NetworkType {
    UNKNOWN(0),
    CELLULAR(1),
    WIFI(2),
    OTHER(3);

    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value; UNKNOWN for a value no type has. */
    public static NetworkType fromValue(int value) {
        for (NetworkType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
