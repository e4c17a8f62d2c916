package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the client's operating system in the shared request parameters (PubPara).
 * NONE is 0, the proto3 default the messages omit; the other numbers follow in the order the code
 * names the constants: the real server's numbers are not in the tree, so these are this project's own.
 */
enum class OSType(override val value: Int) : WireEnum {
    OS_TYPE_NONE(0),
    OS_TYPE_ANDROID(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<OSType> =
            `OSType$Companion$ADAPTER$1`(WireAdapterBase(OSType::class), Syntax.PROTO_3, OS_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): OSType? = entries.firstOrNull { it.value == value }
    }
}
