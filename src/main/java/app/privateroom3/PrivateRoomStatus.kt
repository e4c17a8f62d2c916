package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room's status (PrivateRoomStatusInfo2.status). The default and the ended state are named (END takes 1, a number of our own: nothing in the tree gives one); an unknown value is kept among the message's unknown fields.
 */
enum class PrivateRoomStatus(override val value: Int) : WireEnum {
    PRIVATE_ROOM_STATUS_NONE(0),
    PRIVATE_ROOM_STATUS_END(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomStatus> = object : EnumAdapter<PrivateRoomStatus>(
            PrivateRoomStatus::class,
            Syntax.PROTO_3,
            PRIVATE_ROOM_STATUS_NONE
        ) {
            override fun fromValue(value: Int): PrivateRoomStatus? = PrivateRoomStatus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PrivateRoomStatus? = entries.firstOrNull { it.value == value }
    }
}
