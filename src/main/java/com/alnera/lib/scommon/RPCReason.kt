package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: why an RPC is sent (none, a user's action).
 * NONE is 0, the proto3 default the messages omit; the other numbers follow in the order the code
 * names the constants: the real server's numbers are not in the tree, so these are this project's own.
 */
enum class RPCReason(override val value: Int) : WireEnum {
    RPC_REASON_NONE(0),
    RPC_REASON_USER_ACTION(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RPCReason> =
            `RPCReason$Companion$ADAPTER$1`(WireAdapterBase(RPCReason::class), Syntax.PROTO_3, RPC_REASON_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): RPCReason? = entries.firstOrNull { it.value == value }
    }
}
