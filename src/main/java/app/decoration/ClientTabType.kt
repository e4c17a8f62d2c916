package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: the home tab a request is made from (live, party, follow).
 */
enum class ClientTabType(override val value: Int) : WireEnum {
    CLIENT_TAB_TYPE_NONE(0),
    CLIENT_TAB_TYPE_LIVE(1),
    CLIENT_TAB_TYPE_PARTY(2),
    CLIENT_TAB_TYPE_FOLLOW(3);

    companion object Factory {
        @JvmField
        val ADAPTER: ProtoAdapter<ClientTabType> = object : EnumAdapter<ClientTabType>(
            ClientTabType::class, Syntax.PROTO_3, CLIENT_TAB_TYPE_NONE
        ) {
            override fun fromValue(value: Int): ClientTabType? = ClientTabType.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): ClientTabType? = entries.firstOrNull { it.value == value }
    }
}
