/*
 * Maps Wire integers to PeriodType constants through nested inequality checks: 0 is NONE, 10
 * WEEKLY, 20 MONTHLY, 30 QUARTERLY, 35 SEMI_ANNUALLY, 40 YEARLY and 100 CUSTOM.
 */
package app.join;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class PeriodTypeAdapter extends EnumAdapter {
    public PeriodTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        PeriodType.Companion.getClass();
        // Each level returns the constant for the first number the input equals. For 35, the first
        // four checks pass and the fifth fails, which gives SEMI_ANNUALLY.
        if (i != 0) {
            if (i != 10) {
                if (i != 20) {
                    if (i != 30) {
                        if (i != 35) {
                            if (i != 40) {
                                if (i != 100) {
                                    // Reached only when none of the seven numbers matched.
                                    return null;
                                }
                                return PeriodType.PERIOD_TYPE_CUSTOM;
                            }
                            return PeriodType.PERIOD_TYPE_YEARLY;
                        }
                        return PeriodType.PERIOD_TYPE_SEMI_ANNUALLY;
                    }
                    return PeriodType.PERIOD_TYPE_QUARTERLY;
                }
                return PeriodType.PERIOD_TYPE_MONTHLY;
            }
            return PeriodType.PERIOD_TYPE_WEEKLY;
        }
        return PeriodType.PERIOD_TYPE_NONE;
    }
}
