package app.locale;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Reads the first (primary) locale of a LocaleList, falling back to the JVM default when it is
 * empty.
 */
public final class LocaleListHelper {

    private LocaleListHelper() {
    }

    public static Locale getFirst(LocaleList locales) {
        return locales == null || locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    public static Locale getFirstLocale(LocaleList locales) {
        return getFirst(locales);
    }

    public static Locale getPrimaryLocale(LocaleList locales) {
        return getFirst(locales);
    }

    public static Locale toLocale(LocaleList locales) {
        return getFirst(locales);
    }
}
