// Stand-in for the NetEase IM SDK's long-connection client base com.netease.nimlib.push.net.NetClient (vendored SDK; the
// class is not in the tree and no registry serves it). What the tree shows of it: push.AuthManager is handed the
// client (PushClient passes its PushConnection to AuthManager.init) and gives it to push.connect.QuickConnectManager,
// whose constructor takes a ConnectListener, so the client is one; AuthManager reports a broken link to
// report.LbsTraceRecorder.sendLinkResult with NetClient.ErrorSource.CONNECTION (the recorder names the type
// LinkConnection.SendCallback; that import points here). The client's own calls are declared as AuthManager makes
// them (connect to a link, reset, disconnect with a reason, the link in use, the app came to the foreground); their
// bodies are the connection's socket work (push.net.PushConnection, left out with the start cycle), so they stay
// abstract here.
package com.netease.nimlib.push.net;

import com.netease.nimlib.push.net.lbs.LbsLink;

/** The long-connection client: told the link to connect to (ConnectListener). */
public abstract class NetClient implements ConnectListener {

    /** Opens the long connection to this link (AuthManager's login and reconnect paths). */
    public abstract void connect(LbsLink link);

    /** Drops the current connection, if any (a failed login, a login timeout, the network gone). */
    public abstract void reset();

    /** Closes the connection on purpose (logout); reason is logged with it. */
    public abstract void disconnect(boolean normal, String reason);

    /** The link the client is connected or connecting to; null when none. */
    public abstract LbsLink getCurrentLink();

    /** The app came to the foreground (AuthManager.onIpcEvent). */
    public abstract void onAppForeground();

    /** Where a link failure reported with a link result came from. */
    public enum ErrorSource {
        /** The connection itself broke. */
        CONNECTION
    }
}
