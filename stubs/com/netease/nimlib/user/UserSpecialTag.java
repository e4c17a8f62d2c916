// Stand-in for the NetEase IM SDK's com.netease.nimlib.user.UserSpecialTag (vendored SDK; no registry serves it);
// written from its callers biz.notify.UserNotifyHandler (the black-list sync: one tag per map of the packet, compared
// with the stored black list by account) and user.UserInfoManager.updateTag (one tag changed alone). The account is
// the map's tag 1, as in the user maps UserInfo2 reads; the black-list flag (1: black-listed) is tag 2, a number of
// this stand-in's own (no caller shows it), which only the vendored handlers and the stand-ins speak.
package com.netease.nimlib.user;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** Whether one account is on this account's black list. */
public class UserSpecialTag {
    private final String account;
    private final boolean black;

    public UserSpecialTag(String account, boolean black) {
        this.account = account;
        this.black = black;
    }

    /** The tag of one map (tag 1 the account, tag 2 the black-list flag). */
    public static UserSpecialTag fromProperty(PropertyMap map) {
        return new UserSpecialTag(map.getString(1), map.getInt(2) == 1);
    }

    public String getAccount() {
        return account;
    }

    public boolean isBlack() {
        return black;
    }

    @Override
    public String toString() {
        return "UserSpecialTag{account=" + account + ", black=" + black + "}";
    }
}
