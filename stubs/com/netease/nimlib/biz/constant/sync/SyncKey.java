// Stand-in for the NetEase IM SDK's sync request key enum com.netease.nimlib.biz.constant.sync.SyncKey (vendored SDK;
// the class is not in the tree and no registry serves it). The tree names the same key set also
// biz.sync.constant.SyncTag (ipc.model.IpcAckManager, REQUEST_KEY/getValue); that caller points here. Written from its
// callers: push.login.LoginResponseHandler.sendSyncRequest puts each sync item's stored time tag under
// SYNC_TIME_1 .. SYNC_TIME_27 (getSyncTimeN of ipc.model.SyncTimestamps) and the int 0 under SYNC_FLAG into the login
// sync request's property map; IpcAckManager.startSync sends a sync request with only that flag key set to 0. The
// handler's comment names the optional items by their tags (14 and 22 only with sessionReadAck, 24 only with
// notifyStickTopSession), so SYNC_TIME_n is tag n. Nothing in the tree fixes the flag's tag; it takes 0, the one
// number the time tags leave free below them.
package com.netease.nimlib.biz.constant.sync;

/** The property-map tags of a sync request: one per sync item's time tag, and the request flag. */
public enum SyncKey {
    SYNC_FLAG(0),
    SYNC_TIME_1(1),
    SYNC_TIME_2(2),
    SYNC_TIME_3(3),
    SYNC_TIME_4(4),
    SYNC_TIME_5(5),
    SYNC_TIME_6(6),
    SYNC_TIME_7(7),
    SYNC_TIME_8(8),
    SYNC_TIME_9(9),
    SYNC_TIME_10(10),
    SYNC_TIME_11(11),
    SYNC_TIME_12(12),
    SYNC_TIME_13(13),
    SYNC_TIME_14(14),
    SYNC_TIME_15(15),
    SYNC_TIME_16(16),
    SYNC_TIME_17(17),
    SYNC_TIME_18(18),
    SYNC_TIME_19(19),
    SYNC_TIME_20(20),
    SYNC_TIME_21(21),
    SYNC_TIME_22(22),
    SYNC_TIME_23(23),
    SYNC_TIME_24(24),
    SYNC_TIME_25(25),
    SYNC_TIME_26(26),
    SYNC_TIME_27(27);

    private final int key;

    SyncKey(int key) {
        this.key = key;
    }

    /** The tag this key has in the sync request's property map. */
    public int getKey() {
        return key;
    }
}
