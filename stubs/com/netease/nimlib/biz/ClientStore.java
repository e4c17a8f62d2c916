// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.ClientStore (vendored SDK; the class is not in the tree and no
// registry serves it). Written from its caller: push.login.LoginResponseHandler saves the login answer's info
// (push.LoginInfo: route address, session id, mix push state) on a UI-side login success, after the session id went to
// the TraceManager. It is kept here for the process (the UI side's copy of the current login's client info).
package com.netease.nimlib.biz;

import com.netease.nimlib.push.LoginInfo;

/** The client info of the current login, as the login answer gave it. */
public final class ClientStore {
    private static volatile LoginInfo clientInfo;

    private ClientStore() {
    }

    public static void saveClientInfo(LoginInfo info) {
        clientInfo = info;
    }

    /** The saved client info, or null before the first successful login. */
    public static LoginInfo getClientInfo() {
        return clientInfo;
    }
}
