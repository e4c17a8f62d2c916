/*
 * Turns the integer read off the wire into a Currency2 constant. fromValue covers exactly 0, 1 and
 * 2 and returns null for every other number, so callers must handle a null result.
 */
package app.branerel;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class CurrencyTypeAdapter extends EnumAdapter {
    public CurrencyTypeAdapter(WireAdapterBase adapters, Syntax syntax, WireEnum current) {
        super(adapters, syntax, current);
    }

    @Override
    public final WireEnum fromValue(int value) {
        WireEnum wireEnum;
        Currency2.Companion.getClass();
        // For example, a decoded 2 yields CURRENCY_BLUE_DIAMOND, while 3 or -1 fall through to the
        // default branch and give null.
        switch (value) {
            case 0:
                wireEnum = Currency2.CURRENCY_NONE;
                break;
            case 1:
                wireEnum = Currency2.CURRENCY_COINS;
                break;
            case 2:
                wireEnum = Currency2.CURRENCY_BLUE_DIAMOND;
                break;
            default:
                wireEnum = null;
                break;
        }
        return wireEnum;
    }
}
