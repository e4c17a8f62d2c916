package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the content type of a common message, decoded by ContentType$Companion$ADAPTER$1;
 * no code names a constant, so only the proto3 default (0), the adapter's identity value, is here.
 */
enum class ContentType(override val value: Int) : WireEnum {
    CONTENT_TYPE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ContentType> =
            `ContentType$Companion$ADAPTER$1`(WireAdapterBase(ContentType::class), Syntax.PROTO_3, CONTENT_TYPE_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): ContentType? = entries.firstOrNull { it.value == value }
    }
}
