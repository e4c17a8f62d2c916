package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the operator of a filter condition (FilterCond); only the proto3 default (0) is named
 * here, the value the code's messages omit.
 */
enum class Op(override val value: Int) : WireEnum {
    OP_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Op> =
            `Op$Companion$ADAPTER$1`(WireAdapterBase(Op::class), Syntax.PROTO_3, OP_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): Op? = entries.firstOrNull { it.value == value }
    }
}
