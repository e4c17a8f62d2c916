/*
 * Maps wire enum numbers to AbTestGroup constants; 0 yields NONE, and numbers other than 0, 1 and
 * 2 yield null.
 */
package app.feature2;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class AbTestGroupAdapter extends EnumAdapter {
    public AbTestGroupAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        AbTestGroup.Companion companion = AbTestGroup.Companion;
        if (i == 0) {
            companion.getClass();
            return AbTestGroup.AB_TEST_GROUP_NONE;
        }
        // Mind the order: 1 yields TEST and 2 yields CONTROL, so swapping these branches would
        // swap decoded groups; 3 falls through to null.
        if (i != 1) {
            return i != 2 ? null : AbTestGroup.AB_TEST_GROUP_CONTROL;
        }
        return AbTestGroup.AB_TEST_GROUP_TEST;
    }
}
