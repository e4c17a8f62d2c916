package api.freecard

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Kind of free card (wire enum; numbers as in CardTypeAdapter).
 */
enum class FreeCardType(override val value: Int) : WireEnum {
    FREE_CARD_TYPE_NONE(0),
    FREE_CARD_TYPE_CALL(1),
    FREE_CARD_TYPE_FAKE_VIDEO(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<FreeCardType> =
            CardTypeAdapter(WireAdapterBase(FreeCardType::class), Syntax.PROTO_3, FREE_CARD_TYPE_NONE) as ProtoAdapter<FreeCardType>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): FreeCardType? = entries.firstOrNull { it.value == value }
    }
}
