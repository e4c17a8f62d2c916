package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room call's side (PrivateRoomCallInfo2.role). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class PrivateRoomCallRole(override val value: Int) : WireEnum {
    PRIVATE_ROOM_CALL_ROLE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomCallRole> = object : EnumAdapter<PrivateRoomCallRole>(
            PrivateRoomCallRole::class,
            Syntax.PROTO_3,
            PRIVATE_ROOM_CALL_ROLE_NONE
        ) {
            override fun fromValue(value: Int): PrivateRoomCallRole? = PrivateRoomCallRole.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PrivateRoomCallRole? = entries.firstOrNull { it.value == value }
    }
}
