package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a call's side (CallInfo.role, CallStateTransition.role). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class CallRole(override val value: Int) : WireEnum {
    CALL_ROLE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallRole> = object : EnumAdapter<CallRole>(
            CallRole::class,
            Syntax.PROTO_3,
            CALL_ROLE_NONE
        ) {
            override fun fromValue(value: Int): CallRole? = CallRole.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): CallRole? = entries.firstOrNull { it.value == value }
    }
}
