/*
 * Maps integer codes to group role and member status enums. Any unknown code falls back to a fixed
 * value, so neither method returns null.
 */
package app.group2;

import app.group.model.GroupMemberStatus;
import app.group.model.GroupRole;

public final class GroupEnums {

    /**
     * 0 maps to member, 1 to owner and 2 to admin; any other code, such as 7 or -1, yields
     * GROUP_ROLE_MEMBER, the same as 0.
     */
    public static GroupRole toGroupRole(int value) {
        GroupRole role;
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    role = null;
                } else {
                    role = GroupRole.GROUP_ROLE_ADMIN;
                }
            } else {
                role = GroupRole.GROUP_ROLE_OWNER;
            }
        } else {
            role = GroupRole.GROUP_ROLE_MEMBER;
        }
        if (role == null) {
            return GroupRole.GROUP_ROLE_MEMBER;
        }
        return role;
    }

    /**
     * 0 maps to pending, 1 to normal, 2 to quit and 3 to kicked. Any other code, such as 4,
     * becomes GROUP_MEMBER_STATUS_NORMAL, so an unknown status cannot be told apart from 1.
     */
    public static GroupMemberStatus toMemberStatus(int value) {
        GroupMemberStatus status;
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        status = null;
                    } else {
                        status = GroupMemberStatus.GROUP_MEMBER_STATUS_KICKED;
                    }
                } else {
                    status = GroupMemberStatus.GROUP_MEMBER_STATUS_QUIT;
                }
            } else {
                status = GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL;
            }
        } else {
            status = GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING;
        }
        if (status == null) {
            return GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL;
        }
        return status;
    }
}
