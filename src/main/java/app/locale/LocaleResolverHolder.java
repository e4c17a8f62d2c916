package app.locale;

import android.os.Build;

import analytics.DeviceUtils;

/**
 * Provides the appropriate [LocaleResolver] instance for the current API level.
 *
 * Uses [Api24LocaleResolver] on API 24+ and [LocaleUtils] on older devices.
 */
public final class LocaleResolverHolder {
    public static final LocaleResolver resolver;

    static {
        LocaleResolver localeResolverVar;
        // Runs once, on first access to this class. Api24LocaleResolver is constructed only from
        // API 24, so older devices never instantiate it.
        if (Build.VERSION.SDK_INT >= 24) {
            localeResolverVar = new Api24LocaleResolver();
        } else {
            localeResolverVar = DeviceUtils.INSTANCE;
        }
        resolver = localeResolverVar;
    }
}
