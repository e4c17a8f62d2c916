package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a call's state (CallStateTransition.from_state/to_state). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class GiftAction(override val value: Int) : WireEnum {
    CALL_STATE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GiftAction> = object : EnumAdapter<GiftAction>(
            GiftAction::class,
            Syntax.PROTO_3,
            CALL_STATE_NONE
        ) {
            override fun fromValue(value: Int): GiftAction? = GiftAction.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): GiftAction? = entries.firstOrNull { it.value == value }
    }
}
