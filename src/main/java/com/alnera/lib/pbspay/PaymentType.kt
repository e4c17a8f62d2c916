package com.alnera.lib.pbspay

import app.join.PaymentTypeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the store a payment goes through (numbers as PaymentTypeAdapter maps them).
 */
enum class PaymentType(override val value: Int) : WireEnum {
    PAYMENT_TYPE_NONE(0),
    PAYMENT_TYPE_APPLE(1),
    PAYMENT_TYPE_GOOGLE(2),
    PAYMENT_TYPE_OTHER(100);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentType> =
            PaymentTypeAdapter(WireAdapterBase(PaymentType::class), Syntax.PROTO_3, PAYMENT_TYPE_NONE) as ProtoAdapter<PaymentType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): PaymentType? = entries.firstOrNull { it.value == value }
    }
}
