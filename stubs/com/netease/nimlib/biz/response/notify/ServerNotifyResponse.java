// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response.notify.ServerNotifyResponse (vendored SDK;
// no registry serves it); written from its caller biz.dispatch.DefaultResponseFactory, which registers it on the push
// side for push.protocol.handler.ServerNotifyHandler. The notice the server sends the link on its own is the kick-out
// (PushClient.kickOut, which nothing else in the tree calls, takes its result, the kicking client's platform, its
// device key and the duration of the ban), so it carries those. The ids (link service 2, command 5, beside the login
// 2/2 and the client list 2/7) and the body (result int, platform int, device key string, duration int) are this
// stand-in's own; only the vendored handlers and the stand-ins speak them.
package com.netease.nimlib.biz.response.notify;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

/** The server's kick-out notice of this link. */
@ResponseMapping(service = 2, command = "5")
public class ServerNotifyResponse extends BaseResponse {
    private int result;
    private int platform;
    private String deviceKey;
    private int duration;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        result = in.readInt();
        platform = in.readInt();
        deviceKey = in.readUtf8String();
        duration = in.remaining() >= 4 ? in.readInt() : 0;
        return null;
    }

    public int getResult() {
        return result;
    }

    public int getPlatform() {
        return platform;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public int getDuration() {
        return duration;
    }
}
