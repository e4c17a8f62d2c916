// Stand-in for the NetEase IM SDK's com.netease.nimlib.user.UserInfoManager (vendored SDK; no registry serves it);
// written from its callers: biz.notify.UserNotifyHandler (the own profile of a self-info notice, a friend added or
// changed, a friend removed, one black-list tag changed) and biz.team.response.TeamMemberListResponseHandler (fetch
// the profiles of team members that have none stored). No server is reached in this build: a fetch asks the app's
// UserInfoProvider (SDKOptions.userInfoProvider) for each profile, as the in-process IM service answers the rest.
package com.netease.nimlib.user;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the profiles, friends and black-list tags the user notices bring. */
public final class UserInfoManager {
    private UserInfoManager() {
    }

    /** Stores a profile (the caller announces the change itself). */
    public static void saveUserInfo(UserInfo2 info) {
        UserInfoDBHelper.saveUserInfo(info);
    }

    /** Stores the account as a friend with the fields of the notice's map. */
    public static void updateFriend(String account, PropertyMap info) {
        if (account == null) {
            return;
        }
        JSONObject fields = new JSONObject();
        if (info != null) {
            try {
                for (int i = 0; i < info.size(); i++) {
                    fields.put(String.valueOf(info.keyAt(i)), info.valueAt(i));
                }
            } catch (JSONException e) {
                // a field that can't be written is left out
            }
        }
        UserDBHelper.saveFriend(account, fields.toString());
    }

    /**
     * Takes the account off the friends. deleteAlias (the notice's option) says whether the alias goes too; the alias
     * is one of the stored friend fields, so both take the whole entry away here.
     */
    public static void removeFriend(String account, boolean deleteAlias) {
        if (account != null && UserDBHelper.isFriend(account)) {
            UserDBHelper.removeFriend(account);
        }
    }

    /** Stores one changed black-list tag and tells the black-list observers when the account's state changed. */
    public static void updateTag(PropertyMap tag) {
        UserSpecialTag t = UserSpecialTag.fromProperty(tag);
        if (t.getAccount() == null) {
            return;
        }
        boolean wasBlack = UserDBHelper.getBlackList().contains(t.getAccount());
        UserDBHelper.saveUserSpecialTags(Collections.singletonList(t));
        if (wasBlack != t.isBlack()) {
            List<String> one = Collections.singletonList(t.getAccount());
            List<String> none = new ArrayList<>();
            ObserverNotifier.notifyBlackListChanged(t.isBlack() ? new BlackListChangedNotify(one, none)
                    : new BlackListChangedNotify(none, one));
        }
    }

    /** Fetches and stores the profiles of these accounts from the app's user info provider, then announces them. */
    public static void fetchUserInfo(List<String> accounts) {
        UserInfoProvider provider = NimCore.getYsfUserInfoProvider();
        if (provider == null || accounts == null) {
            return;
        }
        List<UserInfo2> fetched = new ArrayList<>();
        for (String account : accounts) {
            UserInfo info = provider.getUserInfo(account);
            if (info == null) {
                continue;
            }
            UserInfo2 profile = new UserInfo2();
            profile.setAccountId(account);
            profile.setName(info.getName());
            profile.setAvatar(info.getAvatar());
            profile.setUpdateTime(System.currentTimeMillis());
            UserInfoDBHelper.saveUserInfo(profile);
            fetched.add(profile);
        }
        if (!fetched.isEmpty()) {
            ObserverNotifier.notifyUserInfoUpdated(fetched);
        }
    }
}
