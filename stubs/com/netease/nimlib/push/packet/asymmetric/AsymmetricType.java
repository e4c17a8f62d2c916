// Stand-in for the NetEase IM SDK's key-exchange algorithm enum com.netease.nimlib.push.packet.asymmetric.AsymmetricType
// (vendored SDK; no registry serves it); written from AsymmetricKeyResponse, which reads an RSA or an SM2 public key,
// and abtest.config.AbTestConfig, which turns the A/B config's "asymmetricType" number into a type with value(int).
// Nothing in the tree fixes the numbers, so they follow the order from 1 (0 = not set).
package com.netease.nimlib.push.packet.asymmetric;

/** The asymmetric algorithm of the link's key exchange. */
public enum AsymmetricType {
    RSA(1),
    SM2(2);

    private final int value;

    AsymmetricType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this number, or null when the number names none (0: not set). */
    public static AsymmetricType value(int value) {
        for (AsymmetricType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
