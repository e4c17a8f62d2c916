package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: how a request or response body is compressed (none, gzip).
 * NONE is 0, the proto3 default the messages omit; the other numbers follow in the order the code
 * names the constants: the real server's numbers are not in the tree, so these are this project's own.
 */
enum class CompressType(override val value: Int) : WireEnum {
    COMPRESS_TYPE_NONE(0),
    COMPRESS_TYPE_GZIP(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CompressType> =
            `CompressType$Companion$ADAPTER$1`(WireAdapterBase(CompressType::class), Syntax.PROTO_3, COMPRESS_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): CompressType? = entries.firstOrNull { it.value == value }
    }
}
