// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** The online status of the IM connection. */
public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT,
    FORBIDDEN, VER_ERROR, PWD_ERROR, DATA_UPGRADE, LOGOUT, NEED_RECONNECT, NEED_CHANGE_LBS;

    /** The server's text for the last change to this status (AuthManager stores the kick-out message here). */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The status as a number. The SDK's own numbers are not in this tree: the stand-in numbers the
     * statuses in the order they are listed, from 0. LoginStateObserver keeps it as the last status.
     */
    public int getValue() {
        return ordinal();
    }

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR
                || this == VER_ERROR || this == DATA_UPGRADE;
    }

    public static StatusCode statusOfResCode(int code) {
        switch (code) {
            case 200: return LOGINED;
            case 302: return PWD_ERROR;
            case 403: return FORBIDDEN;
            default: return UNLOGIN;
        }
    }

    public boolean shouldReLogin() {
        return this == UNLOGIN || this == NET_BROKEN || this == NEED_RECONNECT;
    }
}
