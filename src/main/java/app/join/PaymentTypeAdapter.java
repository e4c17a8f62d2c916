/*
 * Maps Wire integers to PaymentType constants: 0 is NONE, 1 APPLE, 2 GOOGLE and 100 OTHER.
 */
package app.join;

import com.alnera.lib.pbspay.PaymentType;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class PaymentTypeAdapter extends EnumAdapter {
    public PaymentTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        PaymentType.Companion.getClass();
        if (i == 0) {
            return PaymentType.PAYMENT_TYPE_NONE;
        }
        if (i == 1) {
            return PaymentType.PAYMENT_TYPE_APPLE;
        }
        if (i == 2) {
            return PaymentType.PAYMENT_TYPE_GOOGLE;
        }
        // 100 is checked on its own, so 3 through 99 have no constant.
        if (i == 100) {
            return PaymentType.PAYMENT_TYPE_OTHER;
        }
        // Null is returned for every unmatched number, negatives included.
        return null;
    }
}
