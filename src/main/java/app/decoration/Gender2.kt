package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: a user's gender in the user message (none, male, female).
 */
enum class Gender2(override val value: Int) : WireEnum {
    GENDER_NONE(0),
    GENDER_MALE(1),
    GENDER_FEMALE(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Gender2> = object : EnumAdapter<Gender2>(
            Gender2::class, Syntax.PROTO_3, GENDER_NONE
        ) {
            override fun fromValue(value: Int): Gender2? = Gender2.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): Gender2? = entries.firstOrNull { it.value == value }
    }
}
