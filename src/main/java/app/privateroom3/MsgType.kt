package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room chat message's type (ChatMessage.msgType). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class MsgType(override val value: Int) : WireEnum {
    MSG_TYPE_NONE(0);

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
