/*
 * Turns the integer read off the wire into an AlarmNotifyResponse.RouletteStatus constant.
 * fromValue accepts 0 to 3 and returns null for anything else.
 */
package app.branerel;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class RouletteStatusAdapter extends EnumAdapter {
    public RouletteStatusAdapter(WireAdapterBase adapters, Syntax syntax, WireEnum current) {
        super(adapters, syntax, current);
    }

    @Override
    public final WireEnum fromValue(int value) {
        WireEnum wireEnum;
        AlarmNotifyResponse.RouletteStatus.Companion.getClass();
        // For example, 2 maps to RouletteStatus_WaitDrawing.
        switch (value) {
            case 0:
                wireEnum = AlarmNotifyResponse.RouletteStatus.RouletteStatus_None;
                break;
            case 1:
                wireEnum = AlarmNotifyResponse.RouletteStatus.RouletteStatus_Bet;
                break;
            case 2:
                wireEnum = AlarmNotifyResponse.RouletteStatus.RouletteStatus_WaitDrawing;
                break;
            case 3:
                wireEnum = AlarmNotifyResponse.RouletteStatus.RouletteStatus_Reward;
                break;
            // Numbers beyond 3 or below 0 give null rather than an exception, so the caller sees a
            // missing status.
            default:
                wireEnum = null;
                break;
        }
        return wireEnum;
    }
}
