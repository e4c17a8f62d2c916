package app.mapping;

import app.flow.FlowBridge;
import app.privateroom3.ApiNotify;
import app.privateroom3.LiveAuditNotify;

/**
 * The live-audit notify mapping: the audit notify taken out of the api notify envelope unchanged
 * (identity mapWrap, as in the other app.mapping holders). Worked out from its caller,
 * app.shim.AdminNotifyTask, which subscribes AuditNotifier (a (LiveAuditNotify, Boolean) listener,
 * the shape NotifyBus.subscribe hands on) to {@link #notifyBus} for a super-admin, and from the
 * neighbour holders (PrivateRoomNotices, MappingRegistry): every api notify reaches the app as a
 * FlowBridge over an ApiNotify field, here ApiNotify.liveAuditNotify.
 */
public final class CouponDetail {
    private CouponDetail() {
    }

    /** Super-admin live audit notifies, as they arrive. */
    public static final FlowBridge<LiveAuditNotify, LiveAuditNotify> notifyBus = new FlowBridge<>(
            notify -> notify.getLiveAuditNotify(),
            audit -> audit
    );
}
