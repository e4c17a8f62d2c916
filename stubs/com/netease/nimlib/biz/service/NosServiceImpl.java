// Stand-in for the NetEase IM SDK's implementation of sdk.nos.NosService (file storage; vendored SDK, the class is not in
// the tree and no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and
// calls the interface's methods on it by reflection. In this build the service is the local IM replacement's: the
// client LocalImServer.client(), the same object NIMClient.getService hands the app, so each call is passed to it.
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.nos.*;

/** NosService as the SDK's dispatcher serves it: the local IM client's. */
public class NosServiceImpl extends ServiceBase implements NosService {
    public NosServiceImpl() {
    }

    private static NosService target() {
        return LocalImServer.client();
    }

    @Override
    public InvocationFuture<String> upload(java.io.File file, String mimeType) {
        return target().upload(file, mimeType);
    }

    @Override
    public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
        return target().getOriginUrlFromShortUrl(shortUrl);
    }
}
