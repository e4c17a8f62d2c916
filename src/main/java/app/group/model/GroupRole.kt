package app.group.model

import app.group.GroupRoleAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * A member's role in a group; the value is the code the server and the session table store.
 */
enum class GroupRole(override val value: Int) : WireEnum {
    GROUP_ROLE_MEMBER(0),
    GROUP_ROLE_OWNER(1),
    GROUP_ROLE_ADMIN(2);

    /** The stored code, under the name the session insert reads. */
    fun getNumber(): Int = value

    companion object {
        /** Reads and writes the value through GroupRoleAdapter (GroupMemberInfo's field). */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<GroupRole> =
            GroupRoleAdapter(GroupRole::class, Syntax.PROTO_3, GROUP_ROLE_MEMBER) as ProtoAdapter<GroupRole>
    }
}
