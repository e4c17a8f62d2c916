/*
 * Decodes wire integers into LiveUtype constants. Zero maps to ANCHOR rather than a "none" value,
 * 1 maps to USER, and all else maps to null.
 */
package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class LiveUserTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        // The default wire value 0 decodes to LIVE_UTYPE_ANCHOR.
        if (i2 == 0) {
            return LiveUtype.LIVE_UTYPE_ANCHOR;
        }
        if (i2 != 1) {
            return null;
        }
        return LiveUtype.LIVE_UTYPE_USER;
    }

    public LiveUserTypeAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
