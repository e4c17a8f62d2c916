/*
 * Maps wire enum numbers to BatchGetAnchorStatusScene constants when decoding: 0 gives UNKNOWN, 1
 * gives LIVE, and any other number, negative ones included, gives null, which marks it as not a
 * known constant.
 */
package anchor;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class BatchGetAnchorStatusAdapter extends EnumAdapter {
    public BatchGetAnchorStatusAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        BatchGetAnchorStatusScene.Companion companion = BatchGetAnchorStatusScene.Companion;
        if (i != 0) {
            return i != 1 ? null : BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_LIVE;
        }
        companion.getClass();
        return BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN;
    }
}
