// Stand-in for the NetEase IM SDK's response interceptor com.netease.nimlib.biz.dispatch.ProcessInterceptor (vendored
// SDK; no registry serves it); written from its caller biz.dispatch.PacketDispatcher (whose logs name the two stages
// onPreProcess and onProcessed) and its implementers (biz.timeout.TimeoutTaskManager, chatroom.ChatRoomManager,
// push.PushClient).
package com.netease.nimlib.biz.dispatch;

import com.netease.nimlib.biz.response2.BaseResponse;

/** Sees each parsed response before and after its handler runs. */
public interface ProcessInterceptor {
    boolean onPreProcess(BaseResponse response);

    boolean onProcessed(BaseResponse response);
}
