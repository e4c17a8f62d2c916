/*
 * Enum adapter that leaves the whole integer-to-constant mapping to LiveSidebarUseType's lookup.
 */
package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class LiveEnumAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        // The accepted values and the result for unknown numbers are set by
        // LiveSidebarUseType.Lookup.
        return LiveSidebarUseType.Lookup.fromValue(i2);
    }

    public LiveEnumAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
