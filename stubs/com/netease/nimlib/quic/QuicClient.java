// Stand-in for the NetEase IM SDK's QUIC link client com.netease.nimlib.quic.QuicClient (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller abtest.b.r(), which turns the QUIC link on only
// when the client's native library is loaded. The SDK's QUIC native library is not part of this build (the tree holds
// only quic.QuicStats, no QUIC transport), so it is never loaded and the QUIC link stays off.
package com.netease.nimlib.quic;

/** The QUIC link client, as far as the link choice asks about it. */
public final class QuicClient {
    private QuicClient() {
    }

    /** Whether the QUIC native library is loaded in this process: never, in this build. */
    public static boolean isLibraryLoaded() {
        return false;
    }
}
