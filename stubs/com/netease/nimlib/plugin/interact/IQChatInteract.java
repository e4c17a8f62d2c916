// Stand-in for the NetEase IM SDK's QChat plugin interface com.netease.nimlib.plugin.interact.IQChatInteract
// (vendored SDK; no registry serves it). The QChat plugin is an optional part that PluginManager loads by class
// name; callers look it up with PluginManager.getPlugin(IQChatInteract.class) and drop their work when it is
// absent. Written from its callers MixPushManager3 and MixPushTaskQueue; only the members they call
// (QChatPushServiceImpl's updatePushConfig waits on QChatPushConfigParam, which is not in the tree).
package com.netease.nimlib.plugin.interact;

import com.netease.nimlib.plugin.PluginCallback;
import com.netease.nimlib.sdk.StatusCode;

/** What the core asks of the QChat plugin for mixed push. */
public interface IQChatInteract {
    /** The QChat link's login status. */
    StatusCode getStatus();

    /** Sends the push token (its name and value) to the QChat server; the answer goes to the callback. */
    void updatePushToken(String tokenName, String token, PluginCallback callback);
}
