package com.alnera.lib.pbspay

import app.join.SpaySkuTypeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the kind of a sku (numbers as SpaySkuTypeAdapter maps them).
 */
enum class SpaySkuType(override val value: Int) : WireEnum {
    SPAY_SKU_TYPE_NONE(0),
    SPAY_SKU_TYPE_CURRENCY(10),
    SPAY_SKU_TYPE_PACKAGE(20);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SpaySkuType> =
            SpaySkuTypeAdapter(WireAdapterBase(SpaySkuType::class), Syntax.PROTO_3, SPAY_SKU_TYPE_NONE) as ProtoAdapter<SpaySkuType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SpaySkuType? = entries.firstOrNull { it.value == value }
    }
}
