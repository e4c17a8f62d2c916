// Stand-in for the NetEase IM SDK's implementation of sdk.auth.AuthService (sign-in and sign-out; vendored SDK, the class is not in
// the tree and no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and
// calls the interface's methods on it by reflection. In this build the service is the local IM replacement's: the
// client LocalImServer.client(), the same object NIMClient.getService hands the app, so each call is passed to it.
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.*;

/** AuthService as the SDK's dispatcher serves it: the local IM client's. */
public class AuthServiceImpl extends ServiceBase implements AuthService {
    public AuthServiceImpl() {
    }

    private static AuthService target() {
        return LocalImServer.client();
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return target().login(info);
    }

    @Override
    public void logout() {
        target().logout();
    }

    @Override
    public InvocationFuture<Void> logout(long timeoutMillis) {
        return target().logout(timeoutMillis);
    }

    @Override
    public int getKickedClientType() {
        return target().getKickedClientType();
    }
}
