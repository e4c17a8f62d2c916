// Stand-in for the NetEase IM SDK's sync packet category enum (vendored SDK; the class is not in the
// tree and no registry serves it). The tree names it report.constant.EventCategory; that import points
// here. Written from its callers: SyncEventManager2 tracks items only for the SYNC_DATA and
// SYNC_EXTRA_DATA categories and SyncEventExtension groups items by getCode(). Nothing in the tree
// fixes the numbers, so they follow the order. SyncEventManager2 also asks of(commandId, serviceId),
// the category of a packet that came in while a sync is tracked (it names them SID and CID in its step text). The
// sync packets of this tree are those of service 4 (biz.response2.sync and the other @ResponseMapping(service = 4)
// packets: the synced records, session configs, stick-top sessions, message modifications), so those are SYNC_DATA;
// a packet of any other service that comes in during the sync (team, user and other data the sync pulls in) is
// SYNC_EXTRA_DATA; a packet with no service (id 0 or below) has no category.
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

    /** The service id of the sync packets. */
    private static final int SYNC_SERVICE_ID = 4;

    /** The category of a packet by its header ids (command id first, as SyncEventManager2 passes them); null for none. */
    public static EventCategory of(byte commandId, byte serviceId) {
        if (serviceId <= 0) {
            return null;
        }
        return serviceId == SYNC_SERVICE_ID ? SYNC_DATA : SYNC_EXTRA_DATA;
    }
}
