// Stand-in for the NetEase IM SDK's sync packet category enum (vendored SDK; the class is not in the
// tree and no registry serves it). The tree names it report.constant.EventCategory; that import points
// here. Written from its callers: SyncEventManager2 tracks items only for the SYNC_DATA and
// SYNC_EXTRA_DATA categories and SyncEventExtension groups items by getCode(). Nothing in the tree
// fixes the numbers, so they follow the order. SyncEventManager2 also asks of(commandId, serviceId),
// the category of a packet; nothing in the tree says which packets those are, so it is not written.
package com.netease.nimlib.report.model;

/** The kind of sync packet a sync event item answers. */
public enum EventCategory {
    SYNC_DATA(0),
    SYNC_EXTRA_DATA(1);

    private final int code;

    EventCategory(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
