/*
 * Maps Wire integers to SpayRefundStatus: 0 is NONE, 10 REFUNDING, 20 SUCCESS and 30 FAIL.
 */
package app.join;

import com.alnera.lib.pbspay.SpayRefundStatus;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SpayRefundStatusAdapter extends EnumAdapter {
    public SpayRefundStatusAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes SpayRefundStatus before a constant is handed back.
        SpayRefundStatus.Companion.getClass();
        if (i == 0) {
            return SpayRefundStatus.SPAY_REFUND_STATUS_NONE;
        }
        if (i == 10) {
            return SpayRefundStatus.SPAY_REFUND_STATUS_REFUNDING;
        }
        if (i == 20) {
            return SpayRefundStatus.SPAY_REFUND_STATUS_SUCCESS;
        }
        if (i == 30) {
            return SpayRefundStatus.SPAY_REFUND_STATUS_FAIL;
        }
        // Numbers off the steps of ten, such as 25, return null.
        return null;
    }
}
