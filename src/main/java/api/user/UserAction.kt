package api.user

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Kind of user action reported to the server (wire enum; numbers as in UserActionAdapter).
 */
enum class UserAction(override val value: Int) : WireEnum {
    USER_ACTION_NONE(0),
    USER_ACTION_RECHARGE_POP_TIMES(1),
    USER_ACTION_APP_STAY_MINUTES(2),
    USER_ACTION_FIRST_GAME_TAB_CLICK(3),
    USER_ACTION_VIEW_INTEREST_TAG_HOMEPAGE_TIMES(4);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<UserAction> =
            UserActionAdapter(WireAdapterBase(UserAction::class), Syntax.PROTO_3, USER_ACTION_NONE) as ProtoAdapter<UserAction>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): UserAction? = entries.firstOrNull { it.value == value }
    }
}
