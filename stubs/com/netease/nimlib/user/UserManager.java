// Stand-in for the NetEase IM SDK's user relation helper com.netease.nimlib.user.UserManager (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its caller notification.MessageNotifier2, which shows a
// p2p message in the status bar only when its sender's messages are to be notified (the account's per-user message
// mute). The local IM service of this build keeps no per-user mute: nothing in the tree sets one (the SDK's mute list
// notice, friend.model.MuteListChangedNotify, is never built), so every sender is notifiable.
package com.netease.nimlib.user;

/** The account's relations to other users, as the notifier reads them. */
public final class UserManager {
    private UserManager() {
    }

    /** Whether messages from the account are to be notified: true, as no sender is muted in this build. */
    public static boolean isNotifiable(String account) {
        return account != null;
    }
}
