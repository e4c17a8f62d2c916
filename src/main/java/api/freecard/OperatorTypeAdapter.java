/*
 * Turns integer wire values into OperatorType constants for Wire enum decoding. The values 0 to 3
 * each map to one constant in order, and a null result marks any other value as unrecognised.
 */
package api.freecard;

import reflect.WireAdapterBase;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class OperatorTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i) {
        if (i == 0) {
            return OperatorType.OPERATOR_NONE;
        }
        if (i == 1) {
            return OperatorType.OPERATOR_USED;
        }
        if (i == 2) {
            return OperatorType.OPERATOR_TOTALLY_WATCHED;
        }
        // Any value outside 0–3, including a negative one, ends here and yields null.
        if (i != 3) {
            return null;
        }
        return OperatorType.OPERATOR_STOP_WATCH;
    }

    public OperatorTypeAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }
}
