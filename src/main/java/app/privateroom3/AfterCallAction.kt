package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of the action after a call (NotifyAfterCallAction): none, or follow (PaySignInFragment's
 * case), numbered in that order. An unknown value is kept among the message's unknown fields.
 */
enum class AfterCallAction(override val value: Int) : WireEnum {
    AFTER_CALL_ACTION_NONE(0),
    AFTER_CALL_ACTION_FOLLOW(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AfterCallAction> = object : EnumAdapter<AfterCallAction>(
            AfterCallAction::class,
            Syntax.PROTO_3,
            AFTER_CALL_ACTION_NONE
        ) {
            override fun fromValue(value: Int): AfterCallAction? = AfterCallAction.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): AfterCallAction? = entries.firstOrNull { it.value == value }
    }
}
