package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the operator of a filter condition (FilterCond).
 * NONE is 0, the proto3 default the messages omit; the other numbers follow in the order the code
 * names the constants: the real server's numbers are not in the tree, so these are this project's own.
 */
enum class Op(override val value: Int) : WireEnum {
    OP_NONE(0),
    OP_AND(1),
    OP_OR(2),
    OP_NOT(3),
    OP_EQUAL(4),
    OP_NE(5),
    OP_LT(6),
    OP_LTE(7),
    OP_GT(8),
    OP_GTE(9),
    OP_IN(10),
    OP_NOT_IN(11);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Op> =
            `Op$Companion$ADAPTER$1`(WireAdapterBase(Op::class), Syntax.PROTO_3, OP_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): Op? = entries.firstOrNull { it.value == value }
    }
}
