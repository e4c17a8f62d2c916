/*
 * Maps wire enum numbers to TranslationScene constants, checking 0 through 3 in turn: 0 is NONE, 1
 * is IM, 2 is CALL and 3 is LIVE.
 */
package app.feature2;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class TranslationSceneAdapter extends EnumAdapter {
    public TranslationSceneAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        TranslationScene.Companion companion = TranslationScene.Companion;
        if (i == 0) {
            companion.getClass();
            return TranslationScene.TRANSLATION_SCENE_NONE;
        }
        if (i == 1) {
            return TranslationScene.TRANSLATION_SCENE_IM;
        }
        if (i == 2) {
            return TranslationScene.TRANSLATION_SCENE_CALL;
        }
        // Reached only by numbers other than 0, 1 and 2; 3 yields LIVE, and anything else, such as
        // 4, yields null as an unknown value.
        if (i != 3) {
            return null;
        }
        return TranslationScene.TRANSLATION_SCENE_LIVE;
    }
}
