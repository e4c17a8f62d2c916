// Stand-in for the NetEase IM SDK's mixed-push plugin interface com.netease.nimlib.plugin.interact.IMixPushInteract
// (vendored SDK; no registry serves it). The mixpush plugin is an optional part that PluginManager loads by class
// name; callers look it up with PluginManager.getPlugin(IMixPushInteract.class) and skip it when absent. Written
// from its callers AuthManager, LoginSyncHandler, LoginResponseHandler and notification.MessageNotifier2.
package com.netease.nimlib.plugin.interact;

import com.netease.nimlib.ipc.model.MixPushState;

/** What the core tells and asks the mixed-push plugin. */
public interface IMixPushInteract {
    /** Whether IM messages currently arrive through the vendor push channel. */
    boolean isChatMixPushed();

    /** Whether QChat messages currently arrive through the vendor push channel. */
    boolean isQChatMixPushed();

    /** The push token text that goes into the login packet. */
    String getPushToken();

    /** The login's data sync finished. */
    void onSync();

    /** The login answer's mixed-push state (push type, pushed flag, last device id). */
    void onMixPushState(MixPushState state);
}
