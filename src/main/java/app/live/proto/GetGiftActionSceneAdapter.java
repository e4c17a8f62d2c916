/*
 * Turns wire integers into GetGiftActionScene constants: 0 is NONE, 1 is LIVE and 2 is CHAT_VIDEO.
 * Any other number gives null.
 */
package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class GetGiftActionSceneAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE;
        }
        if (i2 == 1) {
            return GetGiftActionScene.GET_GIFT_ACTION_SCENE_LIVE;
        }
        // Only 2 passes this check, so a value like 3 or -1 returns null instead of CHAT_VIDEO.
        if (i2 != 2) {
            return null;
        }
        return GetGiftActionScene.GET_GIFT_ACTION_SCENE_CHAT_VIDEO;
    }

    public GetGiftActionSceneAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
