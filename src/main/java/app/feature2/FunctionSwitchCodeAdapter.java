/*
 * Maps wire enum numbers to FunctionSwitchCode constants: 0 gives NONE, 1 gives
 * VIDEO_CHAT_MIC_RENEWAL, and every other number gives null, so a value such as 2 decodes as
 * unknown until a branch is added here.
 */
package app.feature2;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class FunctionSwitchCodeAdapter extends EnumAdapter {
    public FunctionSwitchCodeAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        FunctionSwitchCode.Companion companion = FunctionSwitchCode.Companion;
        if (i != 0) {
            return i != 1 ? null : FunctionSwitchCode.FUNCTION_SWITCH_CODE_VIDEO_CHAT_MIC_RENEWAL;
        }
        companion.getClass();
        return FunctionSwitchCode.FUNCTION_SWITCH_CODE_NONE;
    }
}
