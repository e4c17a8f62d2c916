/*
 * Turns wire integers into ListRecordContentScene constants: 0 gives the NONE constant, 1 gives
 * the highlight constant and 2 gives the live-end constant. Any other number gives null.
 */
package app.moment;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class ListRecordContentSceneAdapter extends EnumAdapter {
    public ListRecordContentSceneAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return ListRecordContentScene.LIST_RECORD_CONTENT_SCENE_NONE;
        }
        if (i == 1) {
            return ListRecordContentScene.LIST_RECORD_CONTENT_SCENE_HIGHLIGHT;
        }
        // Numbers 0 and 1 have returned already, so only 2 continues; 3 returns null.
        if (i != 2) {
            return null;
        }
        return ListRecordContentScene.LIST_RECORD_CONTENT_SCENE_LIVE_END;
    }
}
