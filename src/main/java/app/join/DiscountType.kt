package app.join

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: how a discount is given (none, a percentage, a fixed amount); the numbers are the
 * ones DiscountTypeAdapter maps.
 */
enum class DiscountType(override val value: Int) : WireEnum {
    DISCOUNT_TYPE_NONE(0),
    DISCOUNT_TYPE_PERCENTAGE(1),
    DISCOUNT_TYPE_FIXED_AMOUNT(2);

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val ADAPTER: ProtoAdapter<DiscountType> =
            DiscountTypeAdapter(WireAdapterBase(DiscountType::class), Syntax.PROTO_3, DISCOUNT_TYPE_NONE) as ProtoAdapter<DiscountType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): DiscountType? = entries.firstOrNull { it.value == value }
    }
}
