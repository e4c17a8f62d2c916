package com.alnera.lib.pbspay

import app.join.SpayStatusAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the payment state of an order (numbers as SpayStatusAdapter maps them).
 */
enum class SpayStatus(override val value: Int) : WireEnum {
    SPAY_STATUS_NONE(0),
    SPAY_STATUS_UNPAID(10),
    SPAY_STATUS_PAID(20),
    SPAY_STATUS_FAIL(30),
    SPAY_STATUS_CANCEL(40);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SpayStatus> =
            SpayStatusAdapter(WireAdapterBase(SpayStatus::class), Syntax.PROTO_3, SPAY_STATUS_NONE) as ProtoAdapter<SpayStatus>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SpayStatus? = entries.firstOrNull { it.value == value }
    }
}
