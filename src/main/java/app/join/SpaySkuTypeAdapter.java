/*
 * Maps Wire integers 0, 10 and 20 to the SpaySkuType constants NONE, CURRENCY and PACKAGE through
 * a switch.
 */
package app.join;

import com.alnera.lib.pbspay.SpaySkuType;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SpaySkuTypeAdapter extends EnumAdapter {
    public SpaySkuTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes SpaySkuType first.
        SpaySkuType.Companion.getClass();
        switch (i) {
            case 0:
                return SpaySkuType.SPAY_SKU_TYPE_NONE;
            case 10:
                return SpaySkuType.SPAY_SKU_TYPE_CURRENCY;
            case 20:
                return SpaySkuType.SPAY_SKU_TYPE_PACKAGE;
            // Any other number, such as 5 or 30, gives null.
            default:
                return null;
        }
    }
}
