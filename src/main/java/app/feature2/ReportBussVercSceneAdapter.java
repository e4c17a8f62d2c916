/*
 * Maps wire enum numbers to ReportBussVercScene constants: 0 is NONE, 1 is APP_START and 2 is
 * APP_HOME.
 */
package app.feature2;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class ReportBussVercSceneAdapter extends EnumAdapter {
    public ReportBussVercSceneAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int i) {
        ReportBussVercScene.Companion companion = ReportBussVercScene.Companion;
        if (i == 0) {
            companion.getClass();
            return ReportBussVercScene.REPORT_BUSS_VERC_SCENE_NONE;
        }
        if (i == 1) {
            return ReportBussVercScene.REPORT_BUSS_VERC_SCENE_APP_START;
        }
        // Anything outside 0 to 2, for example 7 or -1, returns null; this check sits before the
        // APP_HOME return, so only 2 reaches that return.
        if (i != 2) {
            return null;
        }
        return ReportBussVercScene.REPORT_BUSS_VERC_SCENE_APP_HOME;
    }
}
