package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of how a private room chat message is handled: ignore none, ignore all, or replace all notices (ProfileSubmitter maps 0, 1, 2 to it).
 */
enum class MessageStrategyType(override val value: Int) : WireEnum {
    MESSAGE_STRATEGY_TYPE_IGNORE_NONE(0),
    MESSAGE_STRATEGY_TYPE_IGNORE_ALL(1),
    MESSAGE_Strategy_TYPE_NOTICE_REPLACE_ALL(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessageStrategyType> = object : EnumAdapter<MessageStrategyType>(
            MessageStrategyType::class,
            Syntax.PROTO_3,
            MESSAGE_STRATEGY_TYPE_IGNORE_NONE
        ) {
            override fun fromValue(value: Int): MessageStrategyType? = MessageStrategyType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): MessageStrategyType? = entries.firstOrNull { it.value == value }
    }
}
