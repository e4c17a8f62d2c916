/*
 * Turns wire integers into MelraRaStatus constants from the melrara package: 0 gives NONE, 1 gives
 * PROCESSING, 2 gives RESULT and 3 gives END. Other numbers give null.
 */
package app.moment;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import melrara.MelraRaStatus;
import reflect.WireAdapterBase;

public final class MelraRaStatusAdapter extends EnumAdapter {
    public MelraRaStatusAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return MelraRaStatus.PICK_ME_STATUS_NONE;
        }
        if (i == 1) {
            return MelraRaStatus.PICK_ME_STATUS_PROCESSING;
        }
        if (i == 2) {
            return MelraRaStatus.PICK_ME_STATUS_RESULT;
        }
        // Only 3 continues past this check; for example, 4 or -1 returns null.
        if (i != 3) {
            return null;
        }
        return MelraRaStatus.PICK_ME_STATUS_END;
    }
}
