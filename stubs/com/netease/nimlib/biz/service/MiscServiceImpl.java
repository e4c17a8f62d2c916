// Stand-in for the NetEase IM SDK's implementation of sdk.misc.MiscService (server time and log packing; vendored SDK, the class is not in
// the tree and no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and
// calls the interface's methods on it by reflection. In this build the service is the local IM replacement's: the
// client LocalImServer.client(), the same object NIMClient.getService hands the app, so each call is passed to it.
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.misc.*;

/** MiscService as the SDK's dispatcher serves it: the local IM client's. */
public class MiscServiceImpl extends ServiceBase implements MiscService {
    public MiscServiceImpl() {
    }

    private static MiscService target() {
        return LocalImServer.client();
    }

    @Override
    public InvocationFuture<Long> getServerTime() {
        return target().getServerTime();
    }

    @Override
    public InvocationFuture<String> zipLogs() {
        return target().zipLogs();
    }
}
