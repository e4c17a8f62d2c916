package com.alnera.lib.pbspay

import app.join.SpayCurrencyTypeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the in-app currency a sku sells (numbers as SpayCurrencyTypeAdapter maps them).
 */
enum class SpayCurrencyType(override val value: Int) : WireEnum {
    SPAY_CURRENCY_TYPE_NONE(0),
    SPAY_CURRENCY_TYPE_GOLD(10),
    SPAY_CURRENCY_TYPE_CRYSTAL(11),
    SPAY_CURRENCY_TYPE_DIAMOND(12);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SpayCurrencyType> =
            SpayCurrencyTypeAdapter(WireAdapterBase(SpayCurrencyType::class), Syntax.PROTO_3, SPAY_CURRENCY_TYPE_NONE) as ProtoAdapter<SpayCurrencyType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SpayCurrencyType? = entries.firstOrNull { it.value == value }
    }
}
