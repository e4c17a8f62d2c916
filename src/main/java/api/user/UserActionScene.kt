package api.user

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Scene of a user action report (wire enum; numbers as in UserActionSceneAdapter).
 */
enum class UserActionScene(override val value: Int) : WireEnum {
    USER_ACTION_SCENE_NONE(0),
    USER_ACTION_SCENE_GIVE_BLUE_GEMS(1),
    USER_ACTION_SCENE_CALL_REBATE(2),
    USER_ACTION_SCENE_ENTER_BLUE_GEMS_EXCHANGE_PAGE(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<UserActionScene> =
            UserActionSceneAdapter(WireAdapterBase(UserActionScene::class), Syntax.PROTO_3, USER_ACTION_SCENE_NONE) as ProtoAdapter<UserActionScene>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): UserActionScene? = entries.firstOrNull { it.value == value }
    }
}
