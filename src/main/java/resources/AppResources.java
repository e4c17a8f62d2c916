/*
 * Looks up strings by resource id in two static Resources sets. While enabled is set, which the
 * static block makes true, only primaryResources is used. Otherwise fallbackResources is tried
 * first, and primaryResources answers when the fallback is absent, returns null or throws.
 */
package resources;

import android.content.res.Resources;

import app.text.AppHelper;

public final class AppResources {

    public static Resources primaryResources;
    public static Resources fallbackResources;
    public static boolean enabled;

    static {
        AppHelper.removeMarkers("Res(our)ces*Man+age,r");
        enabled = true;
    }

    public static String getString2(int resId) {
        if (enabled) {
            return primaryResources.getString(resId);
        }
        String value;
        try {
            // Try the fallback resources first, then the primary ones.
            if (fallbackResources != null) {
                String fallbackValue = fallbackResources.getString(resId);
                if (fallbackValue != null) {
                    return fallbackValue;
                }
            }
            value = primaryResources.getString(resId);
        } catch (Exception e) {
            value = primaryResources.getString(resId);
        }
        return value;
    }
}
