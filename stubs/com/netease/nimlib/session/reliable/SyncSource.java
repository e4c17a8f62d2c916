// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.reliable.SyncSource (vendored SDK; no registry serves
// it); written from its users: session.reliable.ReliableSessionManager marks a synced session's roaming or offline
// messages as received/saved by this kind, and biz.sync.MsgSyncHandler passes the kind of each sync batch (offline
// messages or roaming ones, as its isOffline test tells them apart).
package com.netease.nimlib.session.reliable;

/** Where a batch of synced messages comes from. */
public enum SyncSource {
    /** Messages roamed from the server's history at login. */
    ROAMING,
    /** Messages that arrived while this account was offline. */
    OFFLINE
}
