/*
 * Converts wire integers to GuideType constants: 0 becomes NONE, 1 becomes ENTER_ROOM, and every
 * other value becomes null.
 */
package guide2;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class GuideTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return GuideType.GUIDE_TYPE_NONE;
        }
        // Any number besides 0 and 1 returns null.
        if (i2 != 1) {
            return null;
        }
        return GuideType.GUIDE_TYPE_ENTER_ROOM;
    }

    public GuideTypeAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
