package app.group2;

import app.group.model.GroupMemberStatus;
import app.group.model.GroupRole;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Stored group codes read back as roles and member statuses; unknown codes fall back, never null. */
public class GroupEnumsTest {

    @Test
    public void storedCodesReadBackAsRolesAndUnknownCodesAsPlainMembers() {
        assertEquals(GroupRole.GROUP_ROLE_MEMBER, GroupEnums.toGroupRole(0));
        assertEquals(GroupRole.GROUP_ROLE_OWNER, GroupEnums.toGroupRole(1));
        assertEquals(GroupRole.GROUP_ROLE_ADMIN, GroupEnums.toGroupRole(2));
        assertEquals(GroupRole.GROUP_ROLE_MEMBER, GroupEnums.toGroupRole(-1));
    }

    @Test
    public void storedCodesReadBackAsStatusesAndUnknownCodesAsNormal() {
        assertEquals(GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING, GroupEnums.toMemberStatus(0));
        assertEquals(GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL, GroupEnums.toMemberStatus(1));
        assertEquals(GroupMemberStatus.GROUP_MEMBER_STATUS_QUIT, GroupEnums.toMemberStatus(2));
        assertEquals(GroupMemberStatus.GROUP_MEMBER_STATUS_KICKED, GroupEnums.toMemberStatus(3));
        assertEquals(GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL, GroupEnums.toMemberStatus(7));
    }
}
