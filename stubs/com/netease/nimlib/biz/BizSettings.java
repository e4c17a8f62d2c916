// Stand-in for the NetEase IM SDK's mix-push settings store com.netease.nimlib.biz.BizSettings (vendored SDK; the class
// is not in the tree and no registry serves it). The tree names the same store also biz.UserPreferences
// (MixPushManager2, PushSwitchManager: isMixPushEnabled, setMixPushEnabled, getSharedPreferences); those callers point
// here, the fullest of the two names. Written from its callers: MixPushTaskQueue and PushSwitchManager turn the local
// switch on after the server accepted an enable request and off after it accepted a disable request; MixPushManager2
// and MixPushManager3 read it after login (register with the vendor service only while it is on, upload no token
// while it is off) and keep the store's preferences. The switch is on until turned off: the app configures vendor
// push (NimInitializer sets options.mixPushConfig) and never calls the enable request, so push registers at login
// only with that default. isPushServiceLocked is MixPushManager3.restartPushService's: a restart clears the held
// vendor token unless the service is locked. Nothing in the tree sets a lock of its own; the restart's two callers
// show what holds the token: after the server accepted a disable request the switch goes off and the restart must
// drop the token, and after a login with push on the token just uploaded must stay. So the service is locked (its
// token kept) while the switch is on. The tree names the store also biz.PushConfigManager (mixpush.service.QChatPushServiceImpl):
// its QChat push switch is this switch (MixPushTaskQueue sets it after the QChat plugin accepted the token), and the
// QChat push config it holds (getQChatPushConfig) is the unset one until the QChat plugin, which is not in the tree,
// applies a change. mixpush.service.MixPushServiceImpl reads the push do-not-disturb config through it too
// (getNoDisturbConfig): the one held config, which MixPushServiceImpl changes in place before it sends the change and
// the synced session config (biz.response2.sync.SessionConfigPacket, saved by biz.notify.UserNotifyHandler through
// BizNotifier.saveSessionConfig) fills.
package com.netease.nimlib.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.qchat.model.QChatPushConfigImpl;

/** The local mix-push switch, kept in its own SharedPreferences file per app key. */
public final class BizSettings {
    private static final String KEY_MIX_PUSH_ENABLED = "mix_push_enabled";

    private static final QChatPushConfigImpl QCHAT_PUSH_CONFIG = new QChatPushConfigImpl();

    private static final NoDisturbConfigImpl NO_DISTURB_CONFIG = new NoDisturbConfigImpl();

    private BizSettings() {
    }

    public static SharedPreferences getMixPushPreferences() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_MixPush_" + NimCore.getAppKey(), Context.MODE_PRIVATE);
    }

    /** Whether vendor push is switched on locally; on until a disable request succeeds. */
    public static boolean isMixPushEnabled() {
        return getMixPushPreferences().getBoolean(KEY_MIX_PUSH_ENABLED, true);
    }

    public static void setMixPushEnabled(boolean enabled) {
        getMixPushPreferences().edit().putBoolean(KEY_MIX_PUSH_ENABLED, enabled).apply();
    }

    /** Whether the vendor push service keeps its token across a restart: while the mix-push switch is on. */
    public static boolean isPushServiceLocked() {
        return isMixPushEnabled();
    }

    /** The QChat push config held for the QChat push service. */
    public static QChatPushConfigImpl getQChatPushConfig() {
        return QCHAT_PUSH_CONFIG;
    }

    /** The push do-not-disturb config held for the mix-push service (never null). */
    public static NoDisturbConfigImpl getNoDisturbConfig() {
        return NO_DISTURB_CONFIG;
    }
}
