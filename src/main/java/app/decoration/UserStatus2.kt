package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: the state of a user's account in the user message (normal, blocked, deleted,
 * deleted for a time).
 */
enum class UserStatus2(override val value: Int) : WireEnum {
    USER_STATUS_NONE(0),
    USER_STATUS_NORMAL(1),
    USER_STATUS_BLOCK(2),
    USER_STATUS_DELETE(3),
    USER_STATUS_TEMP_DELETE(4);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserStatus2> = object : EnumAdapter<UserStatus2>(
            UserStatus2::class, Syntax.PROTO_3, USER_STATUS_NONE
        ) {
            override fun fromValue(value: Int): UserStatus2? = UserStatus2.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): UserStatus2? = entries.firstOrNull { it.value == value }
    }
}
