package com.alnera.video.vibe.lib_commons.websocket.data;

/**
 * Status codes the client side of the socket puts into a {@link ResponseInfo} itself, apart from
 * the server's statuses (1 is the server's success). ClientReject: the socket refused to send the
 * request (trySend returned false); WsRequestManager retries a request whose reply carries it.
 */
public enum WsErrorCode {
    ClientReject(-1);

    private final int code;

    WsErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
