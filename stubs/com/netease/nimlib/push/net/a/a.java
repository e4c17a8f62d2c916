// Stand-in for the NetEase IM SDK's NIO read chunk, shrunk to com.netease.nimlib.push.net.a.a in the vendored classes
// (no registry serves the SDK); written from push.net.a.c_2 (which records one per read, from the read buffer's backing
// array) and push.net.a.b (which dumps and joins them).
package com.netease.nimlib.push.net.a;

import java.util.Arrays;

/** A copy of the first size bytes of a read buffer. */
public class a {
    private final byte[] data;

    public a(byte[] source, int size) {
        int n = Math.max(0, Math.min(size, source == null ? 0 : source.length));
        this.data = source == null ? new byte[0] : Arrays.copyOf(source, n);
    }

    /** The bytes. */
    public byte[] a() {
        return data;
    }

    /** The number of bytes. */
    public int b() {
        return data.length;
    }
}
