package com.alnera.lib.pbspay

import app.join.OrderStatusAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the state of a payment order (numbers as OrderStatusAdapter maps them).
 */
enum class OrderStatus(override val value: Int) : WireEnum {
    ORDER_STATUS_NONE(0),
    ORDER_STATUS_PENDING(10),
    ORDER_STATUS_PAID(20),
    ORDER_STATUS_CANCELLED(30),
    ORDER_STATUS_REFUNDED(40);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<OrderStatus> =
            OrderStatusAdapter(WireAdapterBase(OrderStatus::class), Syntax.PROTO_3, ORDER_STATUS_NONE) as ProtoAdapter<OrderStatus>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): OrderStatus? = entries.firstOrNull { it.value == value }
    }
}
