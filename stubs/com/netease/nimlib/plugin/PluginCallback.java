// Stand-in for the NetEase IM SDK's com.netease.nimlib.plugin.PluginCallback (vendored SDK; no registry serves
// it); written from its callers MixPushManager3 and MixPushTaskQueue, which hand one to
// IQChatInteract.updatePushToken and read the server's answer in onResult.
package com.netease.nimlib.plugin;

import com.netease.nimlib.biz.response2.BaseResponse;

/** Told the server's answer to a request a plugin sent for the caller. */
public interface PluginCallback {
    void onResult(BaseResponse response);
}
