// Stand-in for the NetEase IM SDK's com.netease.nimlib.user.UserDBHelper (vendored SDK; no registry serves it);
// written from its callers: biz.notify.UserNotifyHandler reads the stored black list before a black-list sync and saves
// the synced tags after comparing; user.UserInfoManager keeps the friends the friend notices add and remove here. The
// SDK keeps them in its database; here they are kept per app key and account in the SDK's own SharedPreferences (as
// biz.SyncTimeStore keeps the sync time tags).
package com.netease.nimlib.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The signed-in account's black list and friends. */
public final class UserDBHelper {
    private static final String BLACK = "black_";
    private static final String FRIEND = "friend_";

    private UserDBHelper() {
    }

    static SharedPreferences prefs() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_User_" + NimCore.getAppKey() + "_" + NimCore.getCurrentAccount(),
                Context.MODE_PRIVATE);
    }

    /** The accounts on the black list. */
    public static List<String> getBlackList() {
        List<String> accounts = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getKey().startsWith(BLACK) && Boolean.TRUE.equals(e.getValue())) {
                accounts.add(e.getKey().substring(BLACK.length()));
            }
        }
        return accounts;
    }

    /** Puts each tagged account on the black list or takes it off, as its tag says. */
    public static void saveUserSpecialTags(List<UserSpecialTag> tags) {
        SharedPreferences.Editor editor = prefs().edit();
        for (UserSpecialTag tag : tags) {
            if (tag.getAccount() == null) {
                continue;
            }
            if (tag.isBlack()) {
                editor.putBoolean(BLACK + tag.getAccount(), true);
            } else {
                editor.remove(BLACK + tag.getAccount());
            }
        }
        editor.apply();
    }

    /** Stores the account as a friend with the friend fields it came with (JSON text of the notice's map). */
    static void saveFriend(String account, String fieldsJson) {
        prefs().edit().putString(FRIEND + account, fieldsJson).apply();
    }

    /** Whether the account is stored as a friend. */
    static boolean isFriend(String account) {
        return prefs().contains(FRIEND + account);
    }

    static void removeFriend(String account) {
        prefs().edit().remove(FRIEND + account).apply();
    }
}
