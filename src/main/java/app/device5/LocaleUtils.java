/*
 * Reads the current or app-configured locale and turns it into language codes or a
 * language_country tag. Each method that produces a code sends the language through
 * legacyLanguageCodes. A language with an entry there is replaced, and other languages pass
 * through unchanged.
 */
package app.device5;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.text.StringsKt;

import app.locale.LocaleListHelper;

import debug.DebugLog;

import loops.LoopCounter;

import app.text.AppHelper;

import java.util.Locale;
import java.util.Map;

public final class LocaleUtils {
    public static Locale getCurrentLocale() {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // LocaleList is used only on API 24 and up when the default list is non-empty.
                // Every other case, a null from toLocale, or any exception gives
                // Locale.getDefault().
                if (LocaleList.getDefault().size() > 0) {
                    Locale locale = LocaleListHelper.toLocale(LocaleList.getDefault());
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }

                    return locale;
                } else {
                    return Locale.getDefault();
                }
            } else {
                return Locale.getDefault();
            }
        } catch (Exception e) {
            return Locale.getDefault();
        }
    }

    public static String getLocaleTag(Locale locale) {
        String language = locale.getLanguage();
        // A language without an entry gives null here and is kept as it is.
        String mapped = (String) legacyLanguageCodes.get(language);
        if (mapped != null) {
            language = mapped;
        }

        // A null or blank country makes the method return the mapped language alone.
        String country = locale.getCountry();
        // Only the joined language_country form passes the language through LoopCounter.newBuilder;
        // an empty country returns the language unchanged.
        return country != null && !StringsKt.isBlank(country) ? DebugLog.join("_", LoopCounter.newBuilder(language), country) : language;
    }

    public static String getAppLanguage(Context context) {
        String language;
        if (Build.VERSION.SDK_INT >= 24) {
            // Reads the locale from the context's resource configuration, which can differ from
            // the process default that getCurrentLocale uses.
            language = LocaleListHelper.toLocale(context.getResources().getConfiguration().getLocales()).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        String mapped = (String) legacyLanguageCodes.get(language);
        return mapped != null ? mapped : language;
    }

    public static String getLanguageCode() {
        String language = getCurrentLocale().getLanguage();
        String mapped = (String) legacyLanguageCodes.get(language);
        return mapped != null ? mapped : language;
    }

    /**
     * Holds three entries, each looked up by the language code the locale reports, with its
     * replacement code as the value.
     */
    public static final Map<String, String> legacyLanguageCodes = MapsKt.mapOf(new Pair[]{
            new Pair<>(AppHelper.decode("in"), AppHelper.decode("id")),
            new Pair<>(AppHelper.decode("iw"), AppHelper.decode("he")),
            new Pair<>(AppHelper.decode("ji"), AppHelper.decode("yi"))});
}
