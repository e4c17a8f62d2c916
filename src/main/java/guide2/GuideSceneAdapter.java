/*
 * Maps wire integers to GuideScene constants: 0 is NONE, 1 is TO_PHOTO_WALL_TAB, and any other
 * value is null.
 */
package guide2;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class GuideSceneAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return GuideScene.GUIDE_SCENE_NONE;
        }
        // Values other than 0 and 1, such as 2, return null.
        if (i2 != 1) {
            return null;
        }
        return GuideScene.GUIDE_SCENE_TO_PHOTO_WALL_TAB;
    }

    public GuideSceneAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
