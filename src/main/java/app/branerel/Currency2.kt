package app.branerel

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the currency a brane-rel game prize is paid in.
 */
enum class Currency2(override val value: Int) : WireEnum {
    CURRENCY_NONE(0),
    CURRENCY_COINS(1),
    CURRENCY_BLUE_DIAMOND(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Currency2> = CurrencyTypeAdapter(
            WireAdapterBase(Currency2::class), Syntax.PROTO_3, CURRENCY_NONE
        ) as ProtoAdapter<Currency2>

        @JvmStatic
        fun fromValue(value: Int): Currency2? = entries.firstOrNull { it.value == value }
    }
}
