// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.BizInfoHelper (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller: chatroom.ChatRoomHelper puts getBizInfo(context) into the enter-room
// packet (tag 48) when it is not empty. It is the same business info the login packet carries (biz.BizInfo).
package com.netease.nimlib.biz;

import android.content.Context;

/** Reads the app's business info for a packet. */
public final class BizInfoHelper {
    private BizInfoHelper() {
    }

    public static String getBizInfo(Context context) {
        return BizInfo.get();
    }
}
