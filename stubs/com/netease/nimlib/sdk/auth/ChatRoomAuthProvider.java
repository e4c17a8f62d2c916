// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.auth.ChatRoomAuthProvider (vendored SDK; no registry serves
// it); written from its caller chatroom.ChatRoomHelper.addTokenFromAuthProvider, which asks the provider of the SDK
// options for a chat room login token by (account, roomId, appKey) and, for login auth type 1, the provider of the
// enter request by (roomId, account).
package com.netease.nimlib.sdk.auth;

/** The app's source of chat room login tokens (dynamic-token login); null or empty means it has none. */
public interface ChatRoomAuthProvider {
    String getToken(String account, String roomId, String appKey);

    String getToken(String roomId, String account);
}
