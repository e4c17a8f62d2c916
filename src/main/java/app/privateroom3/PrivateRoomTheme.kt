package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room's theme. Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class PrivateRoomTheme(override val value: Int) : WireEnum {
    PRIVATE_ROOM_THEME_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomTheme> = object : EnumAdapter<PrivateRoomTheme>(
            PrivateRoomTheme::class,
            Syntax.PROTO_3,
            PRIVATE_ROOM_THEME_NONE
        ) {
            override fun fromValue(value: Int): PrivateRoomTheme? = PrivateRoomTheme.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PrivateRoomTheme? = entries.firstOrNull { it.value == value }
    }
}
