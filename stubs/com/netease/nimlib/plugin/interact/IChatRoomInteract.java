// Stand-in for the NetEase IM SDK's chat-room plugin interface com.netease.nimlib.plugin.interact.IChatRoomInteract
// (vendored SDK; no registry serves it). The chat-room plugin is an optional part that PluginManager loads by class
// name; callers look it up with PluginManager.getPlugin(IChatRoomInteract.class) and go the main way when it is
// absent. Written from its callers NosUploadManager and DownloadManager2; only the members they call.
package com.netease.nimlib.plugin.interact;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.timeout.AsyncRequest;

/** What the core asks of the chat-room plugin about rooms that log in under their own app key. */
public interface IChatRoomInteract {
    /** The id of the room logged in under the given app key, or null. */
    String getRoomIdByAppKey(String appKey);

    /** Whether the given key (an app key or an account) belongs to an independently logged-in room. */
    boolean independent(String key);

    /** Sends the request over the link of the room logged in under the given app key. */
    void sendRequest(String appKey, BaseRequest request);

    /** Sends the request, whose answer the caller waits for, over the link of the room the key names. */
    void addSendTask(AsyncRequest request, String key);
}
