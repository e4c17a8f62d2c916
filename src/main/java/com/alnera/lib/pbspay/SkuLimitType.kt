package com.alnera.lib.pbspay

import app.join.SkuLimitTypeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: how often a sku may be bought (numbers as SkuLimitTypeAdapter maps them).
 */
enum class SkuLimitType(override val value: Int) : WireEnum {
    SKU_LIMIT_TYPE_NONE(0),
    SKU_LIMIT_TYPE_ONCE(10);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SkuLimitType> =
            SkuLimitTypeAdapter(WireAdapterBase(SkuLimitType::class), Syntax.PROTO_3, SKU_LIMIT_TYPE_NONE) as ProtoAdapter<SkuLimitType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SkuLimitType? = entries.firstOrNull { it.value == value }
    }
}
