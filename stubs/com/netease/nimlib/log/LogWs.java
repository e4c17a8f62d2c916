// Stand-in for the NetEase IM SDK's log web socket com.netease.nimlib.log.LogWs (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its caller log.logger.BaseLogger, which hands it every formatted log
// line, uncut, before the local copy is written: the SDK streams its log to a debugging server over a web socket. The
// tree names no such server and nothing opens the socket, so there is no link and a line goes nowhere.
package com.netease.nimlib.log;

/** The web socket the SDK's log lines are streamed to while a debugging server is linked. */
public final class LogWs {
    private LogWs() {
    }

    /** Sends one log line to the linked debugging server; with no server linked (none is set up) it is dropped. */
    public static void sendLog(String text) {
    }
}
