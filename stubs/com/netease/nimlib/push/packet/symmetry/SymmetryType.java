// Stand-in for the NetEase IM SDK's link cipher type com.netease.nimlib.push.packet.symmetry.SymmetryType (vendored SDK;
// no registry serves it); written from its caller abtest.config.AbTestConfig, which turns the A/B config's
// "symmetryType" number into a type with value(int) (ServerAddresses.commEnca is the same number on the address side).
// No caller names the algorithms, so a type keeps the protocol value it was read from.
package com.netease.nimlib.push.packet.symmetry;

/** The symmetric algorithm of the link's traffic, as its protocol value. */
public final class SymmetryType {
    private final int value;

    private SymmetryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of this protocol value. */
    public static SymmetryType value(int value) {
        return new SymmetryType(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SymmetryType && ((SymmetryType) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "SymmetryType(" + value + ")";
    }
}
