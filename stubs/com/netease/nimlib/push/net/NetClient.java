// Stand-in for the NetEase IM SDK's long-connection client base com.netease.nimlib.push.net.NetClient (vendored SDK; the
// class is not in the tree and no registry serves it). What the tree shows of it: push.AuthManager is handed the
// client (PushClient passes its PushConnection to AuthManager.init) and gives it to push.connect.QuickConnectManager,
// whose constructor takes a ConnectListener, so the client is one; AuthManager reports a broken link to
// report.LbsTraceRecorder.sendLinkResult with NetClient.ErrorSource.CONNECTION (the recorder names the type
// LinkConnection.SendCallback; that import points here). Only that much is written: the client's connect, reset,
// getCurrentLink and onAppForeground (AuthManager's calls) are the connection's work, which the tree does not hold.
package com.netease.nimlib.push.net;

/** The long-connection client: told the link to connect to (ConnectListener). */
public abstract class NetClient implements ConnectListener {

    /** Where a link failure reported with a link result came from. */
    public enum ErrorSource {
        /** The connection itself broke. */
        CONNECTION
    }
}
