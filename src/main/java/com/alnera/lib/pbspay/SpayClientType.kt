package com.alnera.lib.pbspay

import app.join.SpayClientTypeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the client platform a payment request comes from (numbers as SpayClientTypeAdapter maps them).
 */
enum class SpayClientType(override val value: Int) : WireEnum {
    SPAY_CLIENT_TYPE_NONE(0),
    SPAY_CLIENT_TYPE_ANDROID(1),
    SPAY_CLIENT_TYPE_IOS(2),
    SPAY_CLIENT_TYPE_WEB(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SpayClientType> =
            SpayClientTypeAdapter(WireAdapterBase(SpayClientType::class), Syntax.PROTO_3, SPAY_CLIENT_TYPE_NONE) as ProtoAdapter<SpayClientType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SpayClientType? = entries.firstOrNull { it.value == value }
    }
}
