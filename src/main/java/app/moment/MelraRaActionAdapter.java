/*
 * Turns wire integers into MelraRaAction constants by checking 0 to 4 in order: NONE, START,
 * RESTART, END and BEFORE_START_CHECK. Numbers outside that range give null.
 */
package app.moment;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class MelraRaActionAdapter extends EnumAdapter {
    public MelraRaActionAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return MelraRaAction.PICK_ME_ACTION_NONE;
        }
        if (i == 1) {
            return MelraRaAction.PICK_ME_ACTION_START;
        }
        if (i == 2) {
            return MelraRaAction.PICK_ME_ACTION_RESTART;
        }
        if (i == 3) {
            return MelraRaAction.PICK_ME_ACTION_END;
        }
        // Numbers 0 to 3 have already returned, so only 4 reaches BEFORE_START_CHECK; 5 returns
        // null.
        if (i != 4) {
            return null;
        }
        return MelraRaAction.PICK_ME_ACTION_BEFORE_START_CHECK;
    }
}
