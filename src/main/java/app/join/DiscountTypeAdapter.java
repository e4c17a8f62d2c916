/*
 * Maps Wire integers 0, 1 and 2 to the DiscountType constants NONE, PERCENTAGE and FIXED_AMOUNT.
 */
package app.join;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class DiscountTypeAdapter extends EnumAdapter {
    public DiscountTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes DiscountType before any constant is returned.
        DiscountType.Companion.getClass();
        if (i == 0) {
            return DiscountType.DISCOUNT_TYPE_NONE;
        }
        if (i == 1) {
            return DiscountType.DISCOUNT_TYPE_PERCENTAGE;
        }
        if (i == 2) {
            return DiscountType.DISCOUNT_TYPE_FIXED_AMOUNT;
        }
        // Any other number, such as 3 or -1, gives null.
        return null;
    }
}
