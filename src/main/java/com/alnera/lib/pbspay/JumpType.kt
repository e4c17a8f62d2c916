package com.alnera.lib.pbspay

import app.join.JumpTypeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: where a tapped payment entry leads (numbers as JumpTypeAdapter maps them).
 */
enum class JumpType(override val value: Int) : WireEnum {
    JUMP_TYPE_NONE(0),
    JUMP_TYPE_H5(10),
    JUMP_TYPE_DEEPLINK(20);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<JumpType> =
            JumpTypeAdapter(WireAdapterBase(JumpType::class), Syntax.PROTO_3, JUMP_TYPE_NONE) as ProtoAdapter<JumpType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): JumpType? = entries.firstOrNull { it.value == value }
    }
}
