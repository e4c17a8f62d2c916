/*
 * Turns wire integers into ActivityRedirectScene constants: 0 gives the NONE constant, 1 gives the
 * IM constant, and any other number gives null.
 */
package activity;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class ActivityRedirectSceneAdapter extends EnumAdapter {
    public ActivityRedirectSceneAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_NONE;
        }
        // Only 1 gets past this check, so negative or larger numbers such as 2 return null.
        if (i != 1) {
            return null;
        }
        return ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_IM;
    }
}
