/*
 * Maps wire integers to LiveToolboxSwitchType constants: 0 becomes NONE, 1 becomes HOST_MODE, and
 * any other number becomes null.
 */
package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class LiveToolboxSwitchTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE;
        }
        // Values such as 2 or negative numbers return null here.
        if (i2 != 1) {
            return null;
        }
        return LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE;
    }

    public LiveToolboxSwitchTypeAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
