package app.popup

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of the server's popup kinds; the numbers are the wire values that PopupTypeAdapter
 * decodes.
 */
enum class PopupType(override val value: Int) : WireEnum {
    POPUP_TYPE_NONE(0),
    POPUP_TYPE_MALL_TASK_REWARD_RECEIVE(1),
    POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE(2),
    POPUP_TYPE_EXTRA_GIFT_SPECIE_NOTICE(3),
    POPUP_TYPE_VIDEO_CHAT_ROOM_PAY_TAKE_MIC_NOTICE(4),
    POPUP_TYPE_CHANGE_APP_ICON_NOTICE(5),
    POPUP_TYPE_RECHARGE_ACTIVITY_REWARD_NOTICE(6),
    POPUP_TYPE_CLOSE_FRIENDS_FUNC_INTRODUCE(7),
    POPUP_TYPE_CLOSE_NO_SUITABLE_AVATAR(8),
    POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR(9),
    POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR_EDIT(10);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<PopupType> =
            PopupTypeAdapter(PopupType::class, Syntax.PROTO_3, POPUP_TYPE_NONE) as ProtoAdapter<PopupType>

        /** The constant for a wire value, or null for a value without one. */
        @JvmStatic
        fun fromValue(value: Int): PopupType? = entries.firstOrNull { it.value == value }
    }
}
