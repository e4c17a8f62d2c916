package app.group.model

import app.group.GroupMemberStatusAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * A member's standing in a group; the value is the code the server and the session table store.
 */
enum class GroupMemberStatus(override val value: Int) : WireEnum {
    GROUP_MEMBER_STATUS_PENDING(0),
    GROUP_MEMBER_STATUS_NORMAL(1),
    GROUP_MEMBER_STATUS_QUIT(2),
    GROUP_MEMBER_STATUS_KICKED(3);

    /** The stored code, under the name the session insert reads. */
    fun getNumber(): Int = value

    companion object {
        /** Reads and writes the value through GroupMemberStatusAdapter (GroupMemberInfo's field). */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<GroupMemberStatus> =
            GroupMemberStatusAdapter(GroupMemberStatus::class, Syntax.PROTO_3, GROUP_MEMBER_STATUS_PENDING) as ProtoAdapter<GroupMemberStatus>
    }
}
