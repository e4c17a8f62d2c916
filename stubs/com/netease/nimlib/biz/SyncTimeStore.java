// Stand-in for the NetEase IM SDK's sync time-tag store com.netease.nimlib.biz.SyncTimeStore (vendored SDK; not in
// the tree, no registry serves it). Written from its callers: ipc.model.SyncTimestamps.load reads the stored time tag
// of each sync item (getSyncTimeN; N follows SyncTimestamps' fields, whose JSON names say what each item is) to send
// them with the login sync request, and the handlers that receive newer data store the new tags (the three save
// members, called by the aistream handlers under the name SyncTimeTags; the team ones, called by the team handlers
// under the name SyncTimeRecorder, with each team's member-list tag that push.login.LoginSyncHandler reads through
// BizHelper.getTeamTime; the login handlers also keep the sync time stamp, the login token and the login time here
// and read each super team's member-list tag). The tags are kept per app key and account
// in the SDK's own SharedPreferences; a tag never stored reads 0 (sync everything).
package com.netease.nimlib.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;

/** The time tag of the last synced data of each sync item, per account. */
public final class SyncTimeStore {

    private SyncTimeStore() {
    }

    private static SharedPreferences prefs() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_SyncTime_" + NimCore.getAppKey() + "_" + NimCore.getCurrentAccount(), Context.MODE_PRIVATE);
    }

    private static long get(int item) {
        return prefs().getLong("sync_time_" + item, 0L);
    }

    private static void save(int item, long timeTag) {
        prefs().edit().putLong("sync_time_" + item, timeTag).apply();
    }

    /** The stored time tag of my user info. */
    public static long getSyncTime1() {
        return get(1);
    }

    /** The stored time tag of team info. */
    public static long getSyncTime3() {
        return get(3);
    }

    /** The stored time tag of no-disturb config. */
    public static long getSyncTime4() {
        return get(4);
    }

    /** The stored time tag of roaming messages. */
    public static long getSyncTime6() {
        return get(6);
    }

    /** The stored time tag of black and mute lists. */
    public static long getSyncTime7() {
        return get(7);
    }

    /** The stored time tag of friend list. */
    public static long getSyncTime8() {
        return get(8);
    }

    /** The stored time tag of friend info. */
    public static long getSyncTime9() {
        return get(9);
    }

    /** The stored time tag of p2p session message reads. */
    public static long getSyncTime10() {
        return get(10);
    }

    /** The stored time tag of my team member lists. */
    public static long getSyncTime11() {
        return get(11);
    }

    /** The stored time tag of don't-push config. */
    public static long getSyncTime12() {
        return get(12);
    }

    /** The stored time tag of revoked messages. */
    public static long getSyncTime13() {
        return get(13);
    }

    /** The stored time tag of session ack list. */
    public static long getSyncTime14() {
        return get(14);
    }

    /** The stored time tag of robot list. */
    public static long getSyncTime15() {
        return get(15);
    }

    /** The stored time tag of last broadcast message (an id). */
    public static long getSyncTime16() {
        return get(16);
    }

    /** The stored time tag of super team info. */
    public static long getSyncTime18() {
        return get(18);
    }

    /** The stored time tag of my super team member lists. */
    public static long getSyncTime19() {
        return get(19);
    }

    /** The stored time tag of super team revoked messages. */
    public static long getSyncTime21() {
        return get(21);
    }

    /** The stored time tag of super team session ack list. */
    public static long getSyncTime22() {
        return get(22);
    }

    /** The stored time tag of messages deleted for self. */
    public static long getSyncTime23() {
        return get(23);
    }

    /** The stored time tag of stick-top sessions. */
    public static long getSyncTime24() {
        return get(24);
    }

    /** The stored time tag of session history message deletes. */
    public static long getSyncTime25() {
        return get(25);
    }

    /** The stored time tag of p2p and team message modifies. */
    public static long getSyncTime26() {
        return get(26);
    }

    /** The stored time tag of super team message modifies. */
    public static long getSyncTime27() {
        return get(27);
    }

    /** Stores the time tag of p2p and team message modifies (item 26). */
    public static void saveModifyMsgTimeTag(long timeTag) {
        save(26, timeTag);
    }

    /** Stores the time tag of super team message modifies (item 27). */
    public static void saveSuperTeamModifyMsgTimeTag(long timeTag) {
        save(27, timeTag);
    }

    /** Stores the time tag of the session ack list (item 14). */
    public static void saveSessionAckTimeTag(long timeTag) {
        save(14, timeTag);
    }

    /** Stores the time tag of the black and mute lists (item 7), after their sync (BizNotifier.saveBlackListTimetag). */
    /** Stores the time tag of my user info (sync item 1), as a self-info notice moves it. */
    public static void saveMyUserInfoTimeTag(long timeTag) {
        save(1, timeTag);
    }

    /** Stores the time tag of friend info (sync item 9), as a user-info notice moves it. */
    public static void saveFriendInfoTimeTag(long timeTag) {
        save(9, timeTag);
    }

    public static void saveBlackListTimeTag(long timeTag) {
        save(7, timeTag);
    }

    /** Stores the time tag of the do-not-disturb session config (item 4), after its sync (BizNotifier). */
    public static void saveNoDisturbConfigTimeTag(long timeTag) {
        save(4, timeTag);
    }

    /** Stores the time tag of the team info (item 3), after a team sync (the team handlers call it under the name SyncTimeRecorder). */
    public static void recordTeamSyncTime(long timeTag) {
        save(3, timeTag);
    }

    /** Stores the time tag of my team member list (item 11), after a member sync. */
    public static void recordMemberSyncTime(long timeTag) {
        save(11, timeTag);
    }

    /** Stores the time tag of one team's member list, after its members were stored (created or synced). */
    public static void updateTeamTimestamp(String teamId, long timeTag) {
        prefs().edit().putLong("team_time_" + teamId, timeTag).apply();
    }

    /** The stored time tag of one team's member list; 0 for a team whose members were never synced (sync them all). */
    public static long getTeamTime(String teamId) {
        return prefs().getLong("team_time_" + teamId, 0L);
    }

    /** Stores the time stamp of the last successful login sync (LoginSyncHandler, after the sync completed). */
    public static void setSyncTimestamp(long timestamp) {
        prefs().edit().putLong("sync_timestamp", timestamp).apply();
    }

    /** The stored time tag of one super team's member list; 0 for a super team whose members were never synced. */
    public static long getSuperTeamTime(String teamId) {
        return prefs().getLong("super_team_time_" + teamId, 0L);
    }

    /** Keeps the login token the server handed back with a successful login (LoginResponseHandler). */
    public static void setToken(String token) {
        prefs().edit().putString("login_token", token).apply();
    }

    /** Keeps the time of the last successful login (device clock, ms). */
    public static void setLoginTime(long time) {
        prefs().edit().putLong("login_time", time).apply();
    }

    /** Every sync time tag as stored now, in one record (push.login.LoginResponseHandler's sync request payload). */
    public static com.netease.nimlib.ipc.model.SyncTimestamps getSyncTimestamps() {
        com.netease.nimlib.ipc.model.SyncTimestamps timestamps = new com.netease.nimlib.ipc.model.SyncTimestamps();
        timestamps.load();
        return timestamps;
    }
}
