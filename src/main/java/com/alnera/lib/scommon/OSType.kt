package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the client's operating system in the shared request parameters (PubPara); only the
 * proto3 default (0) is named here, the value the code's messages omit.
 */
enum class OSType(override val value: Int) : WireEnum {
    OS_TYPE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<OSType> =
            `OSType$Companion$ADAPTER$1`(WireAdapterBase(OSType::class), Syntax.PROTO_3, OS_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): OSType? = entries.firstOrNull { it.value == value }
    }
}
