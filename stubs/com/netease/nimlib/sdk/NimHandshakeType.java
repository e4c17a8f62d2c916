// Stand-in for the NetEase IM SDK's public option com.netease.nimlib.sdk.NimHandshakeType (no registry serves it);
// written from its callers: ServerAddresses.handshakeType, which LinkAddresses.getHandshakeType hands out with V1 as
// its default.
package com.netease.nimlib.sdk;

/** The handshake the link starts with. */
public enum NimHandshakeType {
    V1
}
