package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: a user's gender in the shared request parameters (none, male, female).
 */
enum class Gender(override val value: Int) : WireEnum {
    GENDER_NONE(0),
    GENDER_MALE(1),
    GENDER_FEMALE(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Gender> =
            `Gender$Companion$ADAPTER$1`(WireAdapterBase(Gender::class), Syntax.PROTO_3, GENDER_NONE)

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): Gender? = entries.firstOrNull { it.value == value }
    }
}
