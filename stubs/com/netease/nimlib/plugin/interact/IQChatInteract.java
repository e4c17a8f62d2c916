// Stand-in for the NetEase IM SDK's QChat plugin interface com.netease.nimlib.plugin.interact.IQChatInteract
// (vendored SDK; no registry serves it). The QChat plugin is an optional part that PluginManager loads by class
// name; callers look it up with PluginManager.getPlugin(IQChatInteract.class) and drop their work when it is
// absent. Written from its callers MixPushManager3 and MixPushTaskQueue, and QChatPushServiceImpl (updatePushConfig:
// one change of the QChat push config, answered through the invocation's reply); only the members they call.
package com.netease.nimlib.plugin.interact;

import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.plugin.PluginCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.qchat.param.QChatPushConfigParam;

/** What the core asks of the QChat plugin for mixed push. */
public interface IQChatInteract {
    /** The QChat link's login status. */
    StatusCode getStatus();

    /** Sends the push token (its name and value) to the QChat server; the answer goes to the callback. */
    void updatePushToken(String tokenName, String token, PluginCallback callback);

    /** Sends one change of the QChat push config to the QChat server; the answer goes back through the reply. */
    void updatePushConfig(Invocation reply, QChatPushConfigParam param);
}
