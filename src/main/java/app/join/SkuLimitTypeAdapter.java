/*
 * Decodes Wire integers 0 and 10 into the SkuLimitType constants NONE and ONCE.
 */
package app.join;

import com.alnera.lib.pbspay.SkuLimitType;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SkuLimitTypeAdapter extends EnumAdapter {
    public SkuLimitTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes SkuLimitType first.
        SkuLimitType.Companion.getClass();
        if (i == 0) {
            return SkuLimitType.SKU_LIMIT_TYPE_NONE;
        }
        if (i == 10) {
            return SkuLimitType.SKU_LIMIT_TYPE_ONCE;
        }
        // Every other number, 1 through 9 included, returns null.
        return null;
    }
}
