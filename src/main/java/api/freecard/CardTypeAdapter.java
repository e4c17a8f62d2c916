/*
 * Turns integer wire values into FreeCardType constants for Wire enum decoding. The values 0, 1
 * and 2 each map to one constant, and a null result marks any other value as unrecognised.
 */
package api.freecard;

import reflect.WireAdapterBase;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class CardTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i) {
        if (i == 0) {
            return FreeCardType.FREE_CARD_TYPE_NONE;
        }
        if (i == 1) {
            return FreeCardType.FREE_CARD_TYPE_CALL;
        }
        // Any value outside 0–2, including a negative one, ends here and yields null.
        if (i != 2) {
            return null;
        }
        return FreeCardType.FREE_CARD_TYPE_FAKE_VIDEO;
    }

    public CardTypeAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }
}
