// Stand-in for the NetEase IM SDK's push-side handler com.netease.nimlib.push.protocol.handler.ServerNotifyHandler
// (vendored SDK; no registry serves it); written from its caller biz.dispatch.DefaultResponseFactory, which registers it
// for biz.response.notify.ServerNotifyResponse: the server kicked this link out, so the push client is told
// (PushClient.kickOut: the session manager learns it, the link restarts, the kick-out status is posted).
package com.netease.nimlib.push.protocol.handler;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response.notify.ServerNotifyResponse;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.push.PushClient;

/** Takes the server's kick-out notice. */
public class ServerNotifyHandler extends BaseHandler {
    @Override
    public void handle(BaseResponse response) {
        if (!(response instanceof ServerNotifyResponse)) {
            return;
        }
        ServerNotifyResponse notice = (ServerNotifyResponse) response;
        PushClient.getInstance().kickOut(notice.getResult(), notice.getPlatform(), notice.getDeviceKey(), notice.getDuration());
    }
}
