/*
 * Maps wire enum numbers to TriggerFakeCallType constants: 0 is NONE, 1 is MANUAL and 2 is
 * REISSUE.
 */
package fakecall;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class TriggerFakeCallTypeAdapter extends EnumAdapter {
    public TriggerFakeCallTypeAdapter(KClass wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        TriggerFakeCallType.Companion companion = TriggerFakeCallType.Companion;
        if (i == 0) {
            companion.getClass();
            return TriggerFakeCallType.TRIGGER_FAKE_CALL_TYPE_NONE;
        }
        if (i == 1) {
            return TriggerFakeCallType.TRIGGER_FAKE_CALL_TYPE_MANUAL;
        }
        // Numbers other than 0, 1 and 2 return null; 3, for example, is not a known type here,
        // unlike in the scene and status adapters.
        if (i != 2) {
            return null;
        }
        return TriggerFakeCallType.TRIGGER_FAKE_CALL_TYPE_REISSUE;
    }
}
