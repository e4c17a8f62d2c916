// Stand-in for the NetEase IM SDK's push long connection com.netease.nimlib.push.net.PushConnection (vendored SDK; the
// class is not in the tree and no registry serves it). What the tree shows of it: push.PushClient makes one with its
// callback (PushClient$1) and hands it to AuthManager.init as the NetClient; PushClient$1 implements its Callback: told
// when the link opens and closes, when the connection state changes (the time of the change and the cause) and each
// packet that arrives. Only the Callback is written: the connection's own members (PushClient's constructor, close,
// reconnect, reset, isConnected, getLbsLink, getServerAddress, send, setActive calls, and the NetClient it is to
// AuthManager) are its socket work, which the tree does not hold.
package com.netease.nimlib.push.net;

import com.netease.nimlib.biz.response2.BaseResponse;

/** The push process's long connection to the IM server. */
public class PushConnection {

    /** What the connection tells its owner. */
    public interface Callback {
        void onLinkClosed();

        /** The connection state changed; throwable is the cause of a failure, or null. */
        void onStateChanged(int lastChangeTime, Throwable throwable);

        void onLinkOpened();

        /** One packet arrived (header and body). */
        void onPacketReceived(BaseResponse.RawPacket rawPacket);
    }
}
