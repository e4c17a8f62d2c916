/*
 * Turns wire integers into UserAction constants by checking them in order from 0 to 4, with one
 * constant for each number. Numbers outside 0 to 4 give null.
 */
package api.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class UserActionAdapter extends EnumAdapter {
    public UserActionAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return UserAction.USER_ACTION_NONE;
        }
        if (i == 1) {
            return UserAction.USER_ACTION_RECHARGE_POP_TIMES;
        }
        if (i == 2) {
            return UserAction.USER_ACTION_APP_STAY_MINUTES;
        }
        if (i == 3) {
            return UserAction.USER_ACTION_FIRST_GAME_TAB_CLICK;
        }
        // Numbers 0 to 3 have already returned, so only 4 reaches the last constant; 5 or -1
        // return null.
        if (i != 4) {
            return null;
        }
        return UserAction.USER_ACTION_VIEW_INTEREST_TAG_HOMEPAGE_TIMES;
    }
}
