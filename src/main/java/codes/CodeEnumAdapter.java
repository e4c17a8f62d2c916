/*
 * Enum adapter whose integer mapping comes entirely from HourlyRankingCode's lookup.
 */
package codes;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class CodeEnumAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        // Valid values and the null-or-other result for unknown numbers are defined by
        // HourlyRankingCode.Lookup.
        return HourlyRankingCode.Lookup.fromValue(i2);
    }

    public CodeEnumAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
