// Stand-in for the NetEase IM SDK's buffer source com.netease.nimlib.push.packet.io.ByteBufferPool (vendored SDK; no
// registry serves it); written from PacketWriter, which takes its first buffer from it and grows by itself later.
package com.netease.nimlib.push.packet.io;

import java.nio.ByteBuffer;

/** Hands out the heap buffers that packet writers start with. */
public final class ByteBufferPool {
    private ByteBufferPool() {
    }

    /** A new heap buffer of the given capacity, position 0. */
    public static ByteBuffer allocate(int capacity) {
        return ByteBuffer.allocate(capacity);
    }
}
