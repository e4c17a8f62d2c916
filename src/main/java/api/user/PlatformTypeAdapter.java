/*
 * Turns wire integers into PlatformType constants: 0 gives PlatformType_Unknown, 1 gives
 * PlatformType_EarnOnline, and every other number gives null.
 */
package api.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class PlatformTypeAdapter extends EnumAdapter {
    public PlatformTypeAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return PlatformType.PlatformType_Unknown;
        }
        // Any number other than 0 and 1, negatives included, ends at this null return.
        if (i != 1) {
            return null;
        }
        return PlatformType.PlatformType_EarnOnline;
    }
}
