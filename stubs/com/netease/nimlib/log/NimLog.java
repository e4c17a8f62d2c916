// Stand-in for the NetEase IM SDK's com.netease.nimlib.log.NimLog (vendored SDK; no registry serves it); written from
// its caller chatroom.ChatRoomHelper, which logs a chat room message's ack line and the cipher of the room's
// attachment decryption through it. Both go to the SDK's core log (com.netease.nimlib.log.Logger).
package com.netease.nimlib.log;

/** The SDK's topic log lines: chat room and crypto. */
public final class NimLog {
    private NimLog() {
    }

    public static void logChatRoom(String msg) {
        Logger.info(msg);
    }

    public static void logCrypto(String msg) {
        Logger.debug(msg);
    }
}
