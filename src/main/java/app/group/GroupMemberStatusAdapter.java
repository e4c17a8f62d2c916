/*
 * Decodes wire integers into GroupMemberStatus constants for Wire.
 */
package app.group;

import app.group.model.GroupMemberStatus;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class GroupMemberStatusAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // Mind the order: 0 is PENDING, not NORMAL; 1 is NORMAL, 2 is QUIT and 3 is KICKED, and
        // anything else, such as 4 or -1, returns null.
        return value != 0
                ? value != 1 ? value != 2 ? value != 3 ? null : GroupMemberStatus.GROUP_MEMBER_STATUS_KICKED : GroupMemberStatus.GROUP_MEMBER_STATUS_QUIT
                : GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL : GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING;
    }

    public GroupMemberStatusAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
