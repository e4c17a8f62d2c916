/*
 * Turns wire integers into UserActionScene constants: 0 gives the NONE constant and 1 to 3 give
 * the three named scenes. Any other number gives null.
 */
package api.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class UserActionSceneAdapter extends EnumAdapter {
    public UserActionSceneAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return UserActionScene.USER_ACTION_SCENE_NONE;
        }
        if (i == 1) {
            return UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS;
        }
        if (i == 2) {
            return UserActionScene.USER_ACTION_SCENE_CALL_REBATE;
        }
        // Only 3 gets past here to the exchange-page constant; for example, 4 returns null.
        if (i != 3) {
            return null;
        }
        return UserActionScene.USER_ACTION_SCENE_ENTER_BLUE_GEMS_EXCHANGE_PAGE;
    }
}
