/*
 * Converts wire integers to PopupType constants with one switch covering 0 through 10. Each case
 * assigns a single constant, and any number outside that range gives null. The result comes back
 * through one return at the end instead of one return per case.
 */
package app.popup;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class PopupTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        PopupType popupType;
        // Adding a PopupType needs a new case here. Without it, the new number falls into default
        // and decodes as null.
        switch (i2) {
            case 0:
                popupType = PopupType.POPUP_TYPE_NONE;
                break;
            case 1:
                popupType = PopupType.POPUP_TYPE_MALL_TASK_REWARD_RECEIVE;
                break;
            case 2:
                popupType = PopupType.POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE;
                break;
            case 3:
                popupType = PopupType.POPUP_TYPE_EXTRA_GIFT_SPECIE_NOTICE;
                break;
            case 4:
                popupType = PopupType.POPUP_TYPE_VIDEO_CHAT_ROOM_PAY_TAKE_MIC_NOTICE;
                break;
            case 5:
                popupType = PopupType.POPUP_TYPE_CHANGE_APP_ICON_NOTICE;
                break;
            case 6:
                popupType = PopupType.POPUP_TYPE_RECHARGE_ACTIVITY_REWARD_NOTICE;
                break;
            case 7:
                popupType = PopupType.POPUP_TYPE_CLOSE_FRIENDS_FUNC_INTRODUCE;
                break;
            case 8:
                // Case 8 maps to POPUP_TYPE_CLOSE_NO_SUITABLE_AVATAR. Cases 9 and 10 are the
                // CLOSE_ANCHOR_CHANGE_AVATAR pair.
                popupType = PopupType.POPUP_TYPE_CLOSE_NO_SUITABLE_AVATAR;
                break;
            case 9:
                popupType = PopupType.POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR;
                break;
            case 10:
                popupType = PopupType.POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR_EDIT;
                break;
            // Covers negatives and anything above 10, for example 11.
            default:
                popupType = null;
                break;
        }
        return popupType;
    }

    public PopupTypeAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
