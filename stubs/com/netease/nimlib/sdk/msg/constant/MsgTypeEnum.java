// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.msg.constant;

/** The content kind of a message. */
public enum MsgTypeEnum {
    undef(-1, ""), text(0, ""), image(1, "[image]"), audio(2, "[audio]"), video(3, "[video]"), location(4, "[location]"),
    file(6, "[file]"), avchat(7, "[avchat]"), notification(5, "[notification]"), tip(10, ""), robot(11, "[robot]"),
    nrtc_netcall(12, "[netcall]"), custom(100, "[custom]");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public int getValue() {
        return value;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }

    public static MsgTypeEnum typeOfValue(int value) {
        for (MsgTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return undef;
    }
}
