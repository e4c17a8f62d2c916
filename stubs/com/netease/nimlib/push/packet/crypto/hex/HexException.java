// Stand-in for the NetEase IM SDK's com.netease.nimlib.push.packet.crypto.hex.HexException (vendored SDK; no registry
// serves it); written from HexUtil, which rethrows any decoding failure as this unchecked exception with its cause.
package com.netease.nimlib.push.packet.crypto.hex;

/** A hex string could not be decoded. */
public class HexException extends IllegalStateException {
    public HexException(String message, Throwable cause) {
        super(message, cause);
    }
}
