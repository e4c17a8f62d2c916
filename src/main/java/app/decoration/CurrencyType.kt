package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: the currency of an amount (gold coins, blue diamonds, specie). Coins and blue
 * diamonds carry the numbers the tree's other currency enum gives them (1 and 2).
 */
enum class CurrencyType(override val value: Int) : WireEnum {
    CURRENCY_TYPE_NONE(0),
    CURRENCY_TYPE_GOLD(1),
    CURRENCY_TYPE_BLUE_DIAMOND(2),
    CURRENCY_TYPE_SPECIE(3);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CurrencyType> = object : EnumAdapter<CurrencyType>(
            CurrencyType::class, Syntax.PROTO_3, CURRENCY_TYPE_NONE
        ) {
            override fun fromValue(value: Int): CurrencyType? = CurrencyType.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): CurrencyType? = entries.firstOrNull { it.value == value }
    }
}
