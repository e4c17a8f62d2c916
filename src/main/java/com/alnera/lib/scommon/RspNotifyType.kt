package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: whether a server message is a response or a notify (RspNotifyControl.msg_type); only
 * the proto3 default (0) is named here, the value the code's messages omit.
 */
enum class RspNotifyType(override val value: Int) : WireEnum {
    MSG_TYPE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RspNotifyType> =
            `RspNotifyType$Companion$ADAPTER$1`(WireAdapterBase(RspNotifyType::class), Syntax.PROTO_3, MSG_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): RspNotifyType? = entries.firstOrNull { it.value == value }
    }
}
