/*
 * Turns the integer read off the wire into a GameSpecieGuideScene constant. fromValue maps 0, 1
 * and 2 to their constants.
 */
package game.lobby;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class GameSpecieGuideAdapter extends EnumAdapter {
    public GameSpecieGuideAdapter(WireAdapterBase adapters, Syntax syntax, WireEnum current) {
        super(adapters, syntax, current);
    }

    @Override
    public final WireEnum fromValue(int value) {
        WireEnum wireEnum;
        GameSpecieGuideScene.Companion.getClass();
        // For example, 1 gives GAME_SPECIE_GUIDE_SCENE_POP.
        switch (value) {
            case 0:
                wireEnum = GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_NONE;
                break;
            case 1:
                wireEnum = GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_POP;
                break;
            case 2:
                wireEnum = GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_PAGE;
                break;
            // Any number other than 0, 1 or 2 has no constant and yields null, so callers must
            // check for null.
            default:
                wireEnum = null;
                break;
        }
        return wireEnum;
    }
}
