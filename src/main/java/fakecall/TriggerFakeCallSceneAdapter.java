/*
 * Maps wire enum numbers to TriggerFakeCallScene constants: 0 is NONE, 1 is HOME, 2 is IM and 3 is
 * VIDEO_STREAM. The constructor takes a KClass where some other adapters take a WireAdapterBase,
 * and it forwards all three arguments to EnumAdapter.
 */
package fakecall;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class TriggerFakeCallSceneAdapter extends EnumAdapter {
    public TriggerFakeCallSceneAdapter(KClass wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        TriggerFakeCallScene.Companion companion = TriggerFakeCallScene.Companion;
        if (i == 0) {
            companion.getClass();
            return TriggerFakeCallScene.TRIGGER_FAKE_CALL_SECNE_NONE;
        }
        if (i == 1) {
            return TriggerFakeCallScene.TRIGGER_FAKE_CALL_SECNE_HOME;
        }
        if (i == 2) {
            return TriggerFakeCallScene.TRIGGER_FAKE_CALL_SECNE_IM;
        }
        // Any number outside 0 to 3, such as 4 or -1, returns null, so decoding treats it as an
        // unknown value.
        if (i != 3) {
            return null;
        }
        return TriggerFakeCallScene.TRIGGER_FAKE_CALL_SECNE_VIDEO_STREAM;
    }
}
