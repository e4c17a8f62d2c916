/*
 * Turns the integer read off the wire into a GuideType constant. Only 0 and 1 are recognised.
 */
package game.lobby;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class GuideTypeAdapter extends EnumAdapter {
    public GuideTypeAdapter(WireAdapterBase adapters, Syntax syntax, WireEnum current) {
        super(adapters, syntax, current);
    }

    @Override
    public final WireEnum fromValue(int value) {
        WireEnum wireEnum;
        GuideType.Companion.getClass();
        // For example, 1 gives GUIDE_TYPE_GAME_RANK.
        switch (value) {
            case 0:
                wireEnum = GuideType.GUIDE_TYPE_NONE;
                break;
            case 1:
                wireEnum = GuideType.GUIDE_TYPE_GAME_RANK;
                break;
            // Every other number, 2 included, returns null.
            default:
                wireEnum = null;
                break;
        }
        return wireEnum;
    }
}
