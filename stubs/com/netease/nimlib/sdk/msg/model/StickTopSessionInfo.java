// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.StickTopSessionInfo (vendored SDK; no registry
// serves it); written from its callers: biz.response2.sync.StickTopSessionsPacket fills a list of them from the sync
// packet and event2.ObserverNotifier.notifySyncStickTopSessions hands that list to the observers.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A session pinned to the top of the session list, as the server's sync sends it. */
public interface StickTopSessionInfo extends Serializable {
}
