/*
 * Decodes wire integers into GroupRole constants.
 */
package app.group;

import app.group.model.GroupRole;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class GroupRoleAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // 0 maps to MEMBER, 1 to OWNER and 2 to ADMIN, so the zero default is an ordinary member;
        // other numbers give null.
        return value != 0 ? value != 1 ? value != 2 ? null : GroupRole.GROUP_ROLE_ADMIN : GroupRole.GROUP_ROLE_OWNER : GroupRole.GROUP_ROLE_MEMBER;
    }

    public GroupRoleAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
