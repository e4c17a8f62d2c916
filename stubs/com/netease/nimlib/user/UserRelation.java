// Stand-in for the NetEase IM SDK's com.netease.nimlib.user.UserRelation (vendored SDK; no registry serves it);
// written from its caller biz.notify.UserNotifyHandler, which reads the user-info update and single-record notices
// (4/13) through it and uses only the profile it carries (saved by BizNotifier.saveUserInfo, announced to the user-info
// observers). The profile is read from the same map with the tags UserInfo2.fromProperty reads.
package com.netease.nimlib.user;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** A user record of a notice: the user's profile. */
public class UserRelation {
    private final UserInfo2 userInfo;

    private UserRelation(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public static UserRelation fromProperty(PropertyMap map) {
        return new UserRelation(UserInfo2.fromProperty(map));
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }
}
