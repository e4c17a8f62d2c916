package app.rpc.event

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Kind of an event reported to the server (wire enum; numbers as in EventTypeAdapter).
 */
enum class EventType(override val value: Int) : WireEnum {
    EVENT_TYPE_NONE(0),
    EVENT_TYPE_USER_LOGIN(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EventType> = EventTypeAdapter(EventType::class, Syntax.PROTO_3, EVENT_TYPE_NONE)

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): EventType? = entries.firstOrNull { it.value == value }
    }
}
