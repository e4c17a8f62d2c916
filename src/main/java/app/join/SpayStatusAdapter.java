/*
 * Maps Wire integers to SpayStatus through a switch: 0 is NONE, 10 UNPAID, 20 PAID, 30 FAIL and 40
 * CANCEL.
 */
package app.join;

import com.alnera.lib.pbspay.SpayStatus;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SpayStatusAdapter extends EnumAdapter {
    public SpayStatusAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes SpayStatus before a constant is returned.
        SpayStatus.Companion.getClass();
        switch (i) {
            case 0:
                return SpayStatus.SPAY_STATUS_NONE;
            case 10:
                return SpayStatus.SPAY_STATUS_UNPAID;
            case 20:
                return SpayStatus.SPAY_STATUS_PAID;
            case 30:
                return SpayStatus.SPAY_STATUS_FAIL;
            case 40:
                return SpayStatus.SPAY_STATUS_CANCEL;
            // Numbers off the steps of ten, such as 15 or 50, give null.
            default:
                return null;
        }
    }
}
