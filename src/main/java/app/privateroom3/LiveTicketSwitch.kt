package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of the live ticket switch notice (NotifyLiveTicketSwitch). ON is 1, the value the
 * enter-ticket reply's ticket_switch holds for a ticketed room (FloatLivePlayer's check); an unknown
 * value is kept among the message's unknown fields.
 */
enum class LiveTicketSwitch(override val value: Int) : WireEnum {
    LIVE_TICKET_SWITCH_NONE(0),
    LIVE_TICKET_SWITCH_ON(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LiveTicketSwitch> = object : EnumAdapter<LiveTicketSwitch>(
            LiveTicketSwitch::class,
            Syntax.PROTO_3,
            LIVE_TICKET_SWITCH_NONE
        ) {
            override fun fromValue(value: Int): LiveTicketSwitch? = LiveTicketSwitch.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): LiveTicketSwitch? = entries.firstOrNull { it.value == value }
    }
}
