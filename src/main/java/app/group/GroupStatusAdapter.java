package app.group;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class GroupStatusAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // 0 is NORMAL and 1 DISMISS. Any other value returns null, so callers must handle a
        // missing status.
        return value != 0 ? value != 1 ? null : GroupStatus.GROUP_STATUS_DISMISS : GroupStatus.GROUP_STATUS_NORMAL;
    }

    public GroupStatusAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
