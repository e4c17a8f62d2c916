package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room chat message's type (ChatMessage.msgType). An unknown value is kept among the message's unknown fields.
 * MSG_TYPE_USER_TEXT (a user's text message, as PrivateRoomFragment3 sends and receives it) has no value fixed by any schema here:
 * it is numbered after the default in order of first use.
 */
enum class MsgType(override val value: Int) : WireEnum {
    MSG_TYPE_NONE(0),
    MSG_TYPE_USER_TEXT(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MsgType> = object : EnumAdapter<MsgType>(
            MsgType::class,
            Syntax.PROTO_3,
            MSG_TYPE_NONE
        ) {
            override fun fromValue(value: Int): MsgType? = MsgType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): MsgType? = entries.firstOrNull { it.value == value }
    }
}
