package app.group

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum for a chat group's state (GroupInfo.status): going on or dismissed.
 */
enum class GroupStatus(override val value: Int) : WireEnum {
    GROUP_STATUS_NORMAL(0),
    GROUP_STATUS_DISMISS(1);

    companion object {
        /** Reads and writes the status through GroupStatusAdapter. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<GroupStatus> =
            GroupStatusAdapter(GroupStatus::class, Syntax.PROTO_3, GROUP_STATUS_NORMAL) as ProtoAdapter<GroupStatus>
    }
}
