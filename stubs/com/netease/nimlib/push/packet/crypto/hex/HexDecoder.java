// Stand-in for the NetEase IM SDK's hex decoder interface com.netease.nimlib.push.packet.crypto.hex.HexDecoder
// (vendored SDK; no registry serves it); written from HexStreamDecoder (its implementation) and HexUtil.
package com.netease.nimlib.push.packet.crypto.hex;

import java.io.IOException;
import java.io.OutputStream;

/** Decodes a hex string into bytes written to a stream. */
public interface HexDecoder {
    /** Writes the bytes that the hex string stands for; returns how many were written. */
    int decode(String hexString, OutputStream outputStream) throws IOException;
}
