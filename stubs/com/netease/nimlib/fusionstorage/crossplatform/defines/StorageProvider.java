// Stand-in for the NetEase IM SDK's storage provider codes com.netease.nimlib.fusionstorage.crossplatform.defines.
// StorageProvider (vendored SDK; no registry serves it). Written from its caller net.cache.lbs.NosAddressManager, which
// reads the NOS provider's part of an upload policy (Policy.fromJson(json, STORAGE_PROVIDER_NOS.getValue())). The codes
// are our own (nothing in the tree gives them): only our stand-ins write policies (no vendor server is reached).
package com.netease.nimlib.fusionstorage.crossplatform.defines;

/** Which storage an upload policy part is for. */
public enum StorageProvider {
    STORAGE_PROVIDER_NOS(1);

    private final int value;

    StorageProvider(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
