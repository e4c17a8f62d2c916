/*
 * Maps wire enum numbers to TriggerFakeCallStatus constants, forwarding its KClass, syntax and
 * identity constant to EnumAdapter.
 */
package fakecall;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class TriggerFakeCallStatusAdapter extends EnumAdapter {
    public TriggerFakeCallStatusAdapter(KClass wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        TriggerFakeCallStatus.Companion.getClass();
        // 0 is NONE, 1 is SUCCESS, 2 is FAILED_DUPLICATE and 3 is FAILED_OTHER; the two failure
        // outcomes differ only by 2 versus 3.
        if (i == 0) {
            return TriggerFakeCallStatus.TRIGGER_FAKE_CALL_STATUS_NONE;
        }
        if (i == 1) {
            return TriggerFakeCallStatus.TRIGGER_FAKE_CALL_STATUS_SUCCESS;
        }
        if (i == 2) {
            return TriggerFakeCallStatus.TRIGGER_FAKE_CALL_STATUS_FAILED_DUPLICATE;
        }
        // Other numbers, such as 5, give null.
        if (i != 3) {
            return null;
        }
        return TriggerFakeCallStatus.TRIGGER_FAKE_CALL_STATUS_FAILED_OTHER;
    }
}
