/*
 * Maps wire integers to GameLiveScene constants: 0 becomes NONE, 1 becomes LOBBY, and every other
 * value yields null.
 */
package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class GameLiveSceneAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return GameLiveScene.GAME_LIVE_SCENE_NONE;
        }
        // Any input other than 0 or 1 (for example 2) returns null here.
        if (i2 != 1) {
            return null;
        }
        return GameLiveScene.GAME_LIVE_SCENE_LOBBY;
    }

    public GameLiveSceneAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
