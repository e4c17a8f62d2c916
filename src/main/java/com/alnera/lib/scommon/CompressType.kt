package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the compression of a request or notify body (ReqControl, RspNotifyControl); only the
 * proto3 default (0) is named here, the value the code's messages omit.
 */
enum class CompressType(override val value: Int) : WireEnum {
    COMPRESS_TYPE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CompressType> =
            `CompressType$Companion$ADAPTER$1`(WireAdapterBase(CompressType::class), Syntax.PROTO_3, COMPRESS_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): CompressType? = entries.firstOrNull { it.value == value }
    }
}
