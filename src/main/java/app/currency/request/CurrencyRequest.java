/*
 * Holds a coupon source together with the user-action reason code, which is computed once when the
 * object is built.
 */
package app.currency.request;

import coupon.CouponSource;

import com.alnera.lib.scommon.RPCReason;

public final class CurrencyRequest {
    public final CouponSource source;
    public final int reason;

    public CurrencyRequest(CouponSource couponSource) {
        this.source = couponSource;
        this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }
}
