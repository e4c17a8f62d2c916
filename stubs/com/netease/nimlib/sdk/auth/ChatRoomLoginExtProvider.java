// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.auth.ChatRoomLoginExtProvider (vendored SDK; no registry
// serves it); written from its caller chatroom.ChatRoomHelper, which asks the provider of the SDK options for the
// login extension of a chat room login and falls back to EnterChatRoomData.getLoginExt when it gives none.
package com.netease.nimlib.sdk.auth;

/** The app's source of the custom login extension sent with a chat room login; null or empty means none. */
public interface ChatRoomLoginExtProvider {
    String getLoginExt(String account, String roomId, String appKey);
}
