package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of an outbound call try's result (TryOutboundCallResult). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class TryOutboundCallStatus(override val value: Int) : WireEnum {
    TRY_OUTBOUND_CALL_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TryOutboundCallStatus> = object : EnumAdapter<TryOutboundCallStatus>(
            TryOutboundCallStatus::class,
            Syntax.PROTO_3,
            TRY_OUTBOUND_CALL_NONE
        ) {
            override fun fromValue(value: Int): TryOutboundCallStatus? = TryOutboundCallStatus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): TryOutboundCallStatus? = entries.firstOrNull { it.value == value }
    }
}
