package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room's permission: unset or normal.
 */
enum class PrivateRoomPermission(override val value: Int) : WireEnum {
    PRIVATE_ROOM_PERMISSION_NONE(0),
    PRIVATE_ROOM_PERMISSION_NORMAL(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomPermission> = object : EnumAdapter<PrivateRoomPermission>(
            PrivateRoomPermission::class,
            Syntax.PROTO_3,
            PRIVATE_ROOM_PERMISSION_NONE
        ) {
            override fun fromValue(value: Int): PrivateRoomPermission? = PrivateRoomPermission.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PrivateRoomPermission? = entries.firstOrNull { it.value == value }
    }
}
