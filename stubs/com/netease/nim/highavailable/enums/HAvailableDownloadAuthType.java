// Stand-in for com.netease.nim.highavailable.enums.HAvailableDownloadAuthType of the IM SDK's native high-availability
// library (not in the tree; no registry serves it). Written from its callers: the app's sdk.FcsDownloadAuthStrategy
// names one, and biz.highavailable.HighAvailableFCSManager logs its getValue() and hands it to the file service. No
// caller names a type or shows a value, so a type is its protocol value (typeOfValue), as AIStreamSessionType keeps
// the value it was read from.
package com.netease.nim.highavailable.enums;

import java.io.Serializable;

/** How FCS downloads are authorized, as its protocol value. */
public final class HAvailableDownloadAuthType implements Serializable {
    private final int value;

    private HAvailableDownloadAuthType(int value) {
        this.value = value;
    }

    public static HAvailableDownloadAuthType typeOfValue(int value) {
        return new HAvailableDownloadAuthType(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HAvailableDownloadAuthType && ((HAvailableDownloadAuthType) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "HAvailableDownloadAuthType(" + value + ")";
    }
}
