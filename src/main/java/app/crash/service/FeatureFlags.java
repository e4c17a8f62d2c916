/*
 * Reads a named flag from the shared ServiceContainer's ConfigStore and turns its string value
 * into a boolean, logging both the raw value and the result through the lazily obtained Logger.
 */
package app.crash.service;

import app.config4.ServiceContainer;

import app.text.AppHelper;

import app.api4.Logger;


public final class FeatureFlags {
    /**
     * Shared instance, which builds its own ServiceContainer when the class loads.
     */
    public static final FeatureFlags instance = new FeatureFlags();
    public final ServiceContainer cache = new ServiceContainer();

    /**
     * Checks if a feature flag is enabled.
     * @param feature Feature name
     * @return true if feature is enabled, false otherwise
     */
    public final boolean isEnabled(String feature) {
        String value;
        // Stays false unless a non-null value was read, so a missing flag and any thrown error
        // both give false.
        boolean isEnabled = false;

        try {
            value = (String) cache.store.get(feature);
            Logger logger = ServiceHolderKt.getServiceLazy();
            String log = "2fab1" + feature + "eb0300f" + value;
            ((Logger) ServiceHolderKt.getServiceLazy()).d(AppHelper.removeMarkers("[Tp(cLo)g]").concat("60c46fc63fb"), log);
            
            if (value != null) {
                // Boolean.parseBoolean ignores case: "TRUE" gives true, while "yes" or "1" give
                // false.
                isEnabled = Boolean.parseBoolean(value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Logger logger = ServiceHolderKt.getServiceLazy();
        String log = "5445793" + feature + "b4d41" + isEnabled;
        ((Logger) ServiceHolderKt.getServiceLazy()).d(AppHelper.removeMarkers("[Tp(cLo)g]").concat("60c46fc63fb"), log);

        return isEnabled;
    }
}
