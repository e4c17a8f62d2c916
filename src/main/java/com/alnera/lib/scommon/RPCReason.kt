package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: why a request is sent (ReqControl.reason); only the proto3 default (0) is named here,
 * the value the code's messages omit.
 */
enum class RPCReason(override val value: Int) : WireEnum {
    RPC_REASON_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RPCReason> =
            `RPCReason$Companion$ADAPTER$1`(WireAdapterBase(RPCReason::class), Syntax.PROTO_3, RPC_REASON_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): RPCReason? = entries.firstOrNull { it.value == value }
    }
}
