package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the result codes with which the server refuses a persistent connection for good
 * (WebSocketConnection stops retrying on these: unauthorised, token aged, banned).
 * CODE_OK is 0, the proto3 default that Result.code holds on success; the other numbers follow in
 * the order the code first names the constants: the real server's numbers are not in the tree, so
 * these are this project's own.
 */
enum class Code(override val value: Int) : WireEnum {
    CODE_OK(0),
    CODE_UNAUTH(1),
    CODE_TOKEN_AGED(2),
    CODE_BANNED(3);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Code> =
            `Code$Companion$ADAPTER$1`(WireAdapterBase(Code::class), Syntax.PROTO_3, CODE_OK)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): Code? = entries.firstOrNull { it.value == value }
    }
}
