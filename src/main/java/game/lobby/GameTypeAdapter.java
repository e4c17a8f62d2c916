/*
 * Turns the integer read off the wire into a GameType constant through fromValue. The base
 * EnumAdapter is built from the adapters, syntax and current enum passed to the constructor.
 */
package game.lobby;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class GameTypeAdapter extends EnumAdapter {
    public GameTypeAdapter(WireAdapterBase adapters, Syntax syntax, WireEnum current) {
        super(adapters, syntax, current);
    }

    @Override
    public final WireEnum fromValue(int value) {
        WireEnum wireEnum;
        GameType.Companion.getClass();
        // The accepted numbers run without gaps from 0 to 7. For example, 4 gives GAME_TYPE_SOCIAL
        // and 7 gives GAME_TYPE_LINGXIAN_CASUAL.
        switch (value) {
            case 0:
                wireEnum = GameType.GAME_TYPE_NONE;
                break;
            case 1:
                wireEnum = GameType.GAME_TYPE_BS;
                break;
            case 2:
                wireEnum = GameType.GAME_TYPE_JG;
                break;
            case 3:
                wireEnum = GameType.GAME_TYPE_MIDDLE;
                break;
            case 4:
                wireEnum = GameType.GAME_TYPE_SOCIAL;
                break;
            case 5:
                wireEnum = GameType.GAME_TYPE_YOMI;
                break;
            case 6:
                wireEnum = GameType.GAME_TYPE_LINGXIAN;
                break;
            case 7:
                wireEnum = GameType.GAME_TYPE_LINGXIAN_CASUAL;
                break;
            // Numbers above 7 or below 0 yield null, so callers must handle a missing game type.
            default:
                wireEnum = null;
                break;
        }
        return wireEnum;
    }
}
