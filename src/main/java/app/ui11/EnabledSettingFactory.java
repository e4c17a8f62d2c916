/*
 * Builds a PackageManager.ComponentEnabledSetting from a component name and state, always with
 * flags value 1.
 */
package app.ui11;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class EnabledSettingFactory {
    public static PackageManager.ComponentEnabledSetting newEnabledSetting(ComponentName name, int state) {
        return new PackageManager.ComponentEnabledSetting(name, state, 1);
    }
}
