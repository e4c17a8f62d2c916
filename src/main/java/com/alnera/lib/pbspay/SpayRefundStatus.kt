package com.alnera.lib.pbspay

import app.join.SpayRefundStatusAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the refund state of an order (numbers as SpayRefundStatusAdapter maps them).
 */
enum class SpayRefundStatus(override val value: Int) : WireEnum {
    SPAY_REFUND_STATUS_NONE(0),
    SPAY_REFUND_STATUS_REFUNDING(10),
    SPAY_REFUND_STATUS_SUCCESS(20),
    SPAY_REFUND_STATUS_FAIL(30);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SpayRefundStatus> =
            SpayRefundStatusAdapter(WireAdapterBase(SpayRefundStatus::class), Syntax.PROTO_3, SPAY_REFUND_STATUS_NONE) as ProtoAdapter<SpayRefundStatus>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SpayRefundStatus? = entries.firstOrNull { it.value == value }
    }
}
