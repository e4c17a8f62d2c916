package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of why a call's state moved (CallStateTransition.reason). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class HostBonus(override val value: Int) : WireEnum {
    CALL_STATE_TRANSFER_REASON_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<HostBonus> = object : EnumAdapter<HostBonus>(
            HostBonus::class,
            Syntax.PROTO_3,
            CALL_STATE_TRANSFER_REASON_NONE
        ) {
            override fun fromValue(value: Int): HostBonus? = HostBonus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): HostBonus? = entries.firstOrNull { it.value == value }
    }
}
