/*
 * Decodes wire integers into GuideTipScene constants.
 */
package activation.giftbag;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class GuideTipSceneAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // 0 gives NONE, 1 gives IM and 2 gives CALLING; every other number reaches the innermost
        // branch and yields null.
        return value != 0 ? value != 1 ? value != 2 ? null : GuideTipScene.GUIDE_TIP_SCENE_CALLING : GuideTipScene.GUIDE_TIP_SCENE_IM
                : GuideTipScene.GUIDE_TIP_SCENE_NONE;
    }

    public GuideTipSceneAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
