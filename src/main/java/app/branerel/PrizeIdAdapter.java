/*
 * Turns the integer read off the wire into a PrizeId constant through fromValue. The base
 * EnumAdapter is built from the adapters, syntax and current enum passed to the constructor.
 */
package app.branerel;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class PrizeIdAdapter extends EnumAdapter {
    public PrizeIdAdapter(WireAdapterBase adapters, Syntax syntax, WireEnum current) {
        super(adapters, syntax, current);
    }

    @Override
    public final WireEnum fromValue(int value) {
        WireEnum wireEnum;
        PrizeId.Companion.getClass();
        // The known numbers run without gaps from 0 to 8, one constant each. For example, 5 gives
        // PrizeId_Carrot and 8 gives PrizeId_Tomato.
        switch (value) {
            case 0:
                wireEnum = PrizeId.PrizeId_None;
                break;
            case 1:
                wireEnum = PrizeId.PrizeId_HotDog;
                break;
            case 2:
                wireEnum = PrizeId.PrizeId_Kebabs;
                break;
            case 3:
                wireEnum = PrizeId.PrizeId_Drumstick;
                break;
            case 4:
                wireEnum = PrizeId.PrizeId_Steak;
                break;
            case 5:
                wireEnum = PrizeId.PrizeId_Carrot;
                break;
            case 6:
                wireEnum = PrizeId.PrizeId_Corn;
                break;
            case 7:
                wireEnum = PrizeId.PrizeId_Cabbage;
                break;
            case 8:
                wireEnum = PrizeId.PrizeId_Tomato;
                break;
            // Any number outside 0 to 8, including negatives, has no constant here and comes back
            // as null.
            default:
                wireEnum = null;
                break;
        }
        return wireEnum;
    }
}
