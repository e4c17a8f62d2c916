/*
 * Turns wire integers into AuditScene constants: 0 gives the NONE constant, 1 gives the manual
 * constant, 2 gives the metrics constant and 3 gives the machine-audit constant. Other numbers
 * give null.
 */
package app.audit;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SystemPushAuditSceneAdapter extends EnumAdapter {
    public SystemPushAuditSceneAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return AuditScene.AUDIT_SCENE_NONE;
        }
        if (i == 1) {
            return AuditScene.AUDIT_SCENE_MANUAL;
        }
        if (i == 2) {
            return AuditScene.SYSTEM_PUSH_AUDIT_SCENE_METRICS;
        }
        // Only 3 reaches the machine-audit constant; 4 or any negative number returns null.
        if (i != 3) {
            return null;
        }
        return AuditScene.SYSTEM_PUSH_AUDIT_SCENE_MACHINE_AUDIT;
    }
}
