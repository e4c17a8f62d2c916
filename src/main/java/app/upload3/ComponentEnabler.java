/*
 * Builds a PackageManager.ComponentEnabledSetting for the given component, passing 0 and 1 as the
 * new-state and flags arguments in the order Android's constructor takes them.
 */
package app.upload3;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class ComponentEnabler {
    public static PackageManager.ComponentEnabledSetting createEnabledSetting(ComponentName componentName) {
        return new PackageManager.ComponentEnabledSetting(componentName, 0, 1);
    }
}
