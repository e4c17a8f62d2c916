/*
 * Maps Wire integers to SpayCurrencyType: 0 is NONE, 10 GOLD, 11 CRYSTAL and 12 DIAMOND.
 */
package app.join;

import com.alnera.lib.pbspay.SpayCurrencyType;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SpayCurrencyTypeAdapter extends EnumAdapter {
    public SpayCurrencyTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        SpayCurrencyType.Companion.getClass();
        if (i == 0) {
            return SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE;
        }
        // The values jump from 0 to 10, so 1 through 9 have no constant.
        if (i == 10) {
            return SpayCurrencyType.SPAY_CURRENCY_TYPE_GOLD;
        }
        if (i == 11) {
            return SpayCurrencyType.SPAY_CURRENCY_TYPE_CRYSTAL;
        }
        if (i == 12) {
            return SpayCurrencyType.SPAY_CURRENCY_TYPE_DIAMOND;
        }
        // Anything else, including 13 and above, returns null.
        return null;
    }
}
