// Stand-in for the NetEase IM SDK's network event com.netease.nimlib.push.network.event.NetworkEvent2 (vendored SDK; no
// registry serves it). Written from its callers: push.network.ConnectivityMonitor reports the network's changes with it,
// and chatroom.ChatRoomManager reconnects its rooms on NETWORK_AVAILABLE (and ignores the others).
package com.netease.nimlib.push.network.event;

/** A change of the device's network. */
public enum NetworkEvent2 {
    NETWORK_AVAILABLE,
    NETWORK_UNAVAILABLE
}
