// Stand-in for the NetEase IM SDK's com.netease.nimlib.user.UserInfoDBHelper (vendored SDK; no registry serves it);
// written from its callers: biz.team.response.TeamMemberListResponseHandler asks the stored update time tag of each
// member's profile (a member whose profile was never stored, tag 0 or none, has it fetched), and user.UserInfoManager /
// biz.BizNotifier store the profiles the user notices and fetches bring. Kept as JSON text per account in the same
// SharedPreferences as UserDBHelper.
package com.netease.nimlib.user;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The stored user profiles of the signed-in account's contacts. */
public final class UserInfoDBHelper {
    private static final String INFO = "info_";

    private UserInfoDBHelper() {
    }

    /** Stores the profile over the one stored for its account. */
    public static void saveUserInfo(UserInfo2 info) {
        if (info == null || info.getAccount() == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("account", info.getAccount()).putOpt("name", info.getName()).putOpt("avatar", info.getAvatar())
                    .putOpt("sign", info.getSign()).putOpt("gender", info.getGender()).putOpt("email", info.getEmail())
                    .putOpt("birthday", info.getBirthday()).putOpt("mobile", info.getMobile())
                    .putOpt("extension", info.getExtension()).put("createTime", info.getCreateTime())
                    .put("updateTime", info.getUpdateTime());
        } catch (JSONException e) {
            return;
        }
        UserDBHelper.prefs().edit().putString(INFO + info.getAccount(), o.toString()).apply();
    }

    /** The update time tag of each given account's stored profile; accounts with no stored profile are left out. */
    public static Map<String, Long> getUpdateTimeTags(Set<String> accounts) {
        Map<String, Long> tags = new HashMap<>();
        for (String account : accounts) {
            String json = UserDBHelper.prefs().getString(INFO + account, null);
            if (json == null) {
                continue;
            }
            try {
                tags.put(account, new JSONObject(json).optLong("updateTime"));
            } catch (JSONException e) {
                // an unreadable entry counts as not stored
            }
        }
        return tags;
    }
}
