// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.BizNotifier (vendored SDK; no registry serves it); written
// from its caller biz.notify.UserNotifyHandler: it keeps the sync time tags of the black list and of the do-not-disturb
// session config (the login sync sends them back: blackAndMuteListTimeTag, noDisturbConfigTimeTag in
// ipc.model.SyncTimestamps, kept by biz.SyncTimeStore) and takes the synced do-not-disturb config into the one config
// the push settings hold (BizSettings.getNoDisturbConfig, which MixPushServiceImpl reads and changes). The user-info
// members the handler also calls (saveUserInfo, saveUserInfoTimetag, saveLogoutTimetag) are not written: the user
// store is not in the tree and nothing shows which time tag the two user-info packets move.
package com.netease.nimlib.biz;

/** Stores what the user notifications sync. */
public final class BizNotifier {
    private BizNotifier() {
    }

    /** Stores a synced user profile. */
    public static void saveUserInfo(com.netease.nimlib.user.UserInfo2 info) {
        com.netease.nimlib.user.UserInfoDBHelper.saveUserInfo(info);
    }

    public static void saveLogoutTimetag(long timeTag) {
        SyncTimeStore.saveMyUserInfoTimeTag(timeTag);
    }

    public static void saveUserInfoTimetag(long timeTag) {
        SyncTimeStore.saveFriendInfoTimeTag(timeTag);
    }

    public static void saveBlackListTimetag(long timeTag) {
        SyncTimeStore.saveBlackListTimeTag(timeTag);
    }

    public static void saveSessionConfigTimetag(long timeTag) {
        SyncTimeStore.saveNoDisturbConfigTimeTag(timeTag);
    }

    /** The stored time tag of the do-not-disturb session config; 0 before it was ever synced. */
    public static long getSessionConfigSyncTime() {
        return SyncTimeStore.getSyncTime4();
    }

    /** Copies the synced do-not-disturb config into the one the push settings hold. */
    public static void saveSessionConfig(NoDisturbConfigImpl config) {
        if (config == null) {
            return;
        }
        NoDisturbConfigImpl held = BizSettings.getNoDisturbConfig();
        held.setOpen(config.isOpen());
        held.setStartHour(config.getStartHour());
        held.setStartMinute(config.getStartMinute());
        held.setEndHour(config.getEndHour());
        held.setEndMinute(config.getEndMinute());
        held.setShowNoDetail(config.isShowNoDetail());
        held.setConfigured(config.isConfigured());
    }
}
