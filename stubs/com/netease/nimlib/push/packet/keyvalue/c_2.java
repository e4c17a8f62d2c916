// Stand-in for the NetEase IM SDK class shrunk to com.netease.nimlib.push.packet.keyvalue.c_2 (vendored SDK; no registry
// serves it); written from its callers. It is the shrunk form of PropertyMap, so it extends it.
package com.netease.nimlib.push.packet.keyvalue;

/** PropertyMap under its shrunk name, with the shrunk getters its callers use. */
public class c_2 extends PropertyMap {
    /** The string value of a key. */
    public String c(int key) {
        return getString(key);
    }

    /** The long value of a key. */
    public long e(int key) {
        return getLong(key);
    }
}
