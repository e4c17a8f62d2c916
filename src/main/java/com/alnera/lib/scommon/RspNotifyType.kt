package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: whether a server message is a response or a notify (RspNotifyControl.msg_type).
 * NONE is 0, the proto3 default the messages omit; the other numbers follow in the order the code
 * names the constants: the real server's numbers are not in the tree, so these are this project's own.
 */
enum class RspNotifyType(override val value: Int) : WireEnum {
    MSG_TYPE_NONE(0),
    MSG_TYPE_RESPONSE(1),
    MSG_TYPE_NOTIFY(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RspNotifyType> =
            `RspNotifyType$Companion$ADAPTER$1`(WireAdapterBase(RspNotifyType::class), Syntax.PROTO_3, MSG_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): RspNotifyType? = entries.firstOrNull { it.value == value }
    }
}
