// Stand-in for the NetEase IM SDK's business info holder com.netease.nimlib.biz.BizInfo (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers: push.AuthManager puts get() into the login packet
// (tag 43) when it is not empty; chatroom.ChatRoomHelper (through BizInfoHelper) puts the same text into the enter-room
// packet (tag 48); PushClient stamps it on each request's packet header (through BizInfoFactory). Nothing in the tree
// sets it (the SDK options of this build carry no business info), so it stays empty unless set.
package com.netease.nimlib.biz;

/** The app's business info text that the login and enter-room packets carry. */
public final class BizInfo {
    private static volatile String bizInfo;

    private BizInfo() {
    }

    /** The business info, or null when none was set. */
    public static String get() {
        return bizInfo;
    }

    public static void set(String info) {
        bizInfo = info;
    }
}
