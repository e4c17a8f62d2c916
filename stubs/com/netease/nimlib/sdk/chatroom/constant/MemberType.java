// Stand-in for the NetEase IM SDK's chat room member type com.netease.nimlib.sdk.chatroom.constant.MemberType (vendored
// SDK; the enum is not in the tree and no registry serves it). Written from its caller: chatroom.ChatRoomHelper.parseMember
// reads the member type code of a member packet (tag 3) with typeOfValue, and treats an anonymous-flagged member (tag 9 =
// 1) whose code is not ANONYMOUS's as a GUEST. The codes are our own numbers (nothing in the tree gives them; no vendor
// server is reached, so only our stand-ins write member packets); UNKNOWN answers a code no type has.
package com.netease.nimlib.sdk.chatroom.constant;

/** The kind of a chat room member. */
public enum MemberType {
    UNKNOWN(-1),
    GUEST(1),
    ANONYMOUS(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MemberType typeOfValue(int value) {
        for (MemberType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
