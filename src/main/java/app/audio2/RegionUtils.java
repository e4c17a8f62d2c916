/*
 * Derives a short code from the device's system locale. getRegionCode reads the primary locale
 * from the system Resources configuration, formats it with LocaleUtils.getLocaleTag and keeps only
 * the part before the delimiter when one is present.
 */
package app.audio2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;
import java.util.Set;

import app.device5.LocaleUtils;
import app.locale.LocaleListHelper;
import app.text.AppHelper;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class RegionUtils {
    public static final Set<String> restrictedRegions = ArraysKt.toSet(new String[]{AppHelper.removeMarkers("tr"), AppHelper.removeMarkers("eg"), AppHelper.removeMarkers("ma"), AppHelper.removeMarkers("sy"), AppHelper.removeMarkers("dz"), AppHelper.removeMarkers("jo"), AppHelper.removeMarkers("lb"), AppHelper.removeMarkers("sa"), AppHelper.removeMarkers("iq"), AppHelper.removeMarkers("uae"), AppHelper.removeMarkers("qa"), AppHelper.removeMarkers("bh"), AppHelper.removeMarkers("kw"), AppHelper.removeMarkers("om"), AppHelper.removeMarkers("az")});

    public static String getRegionCode() {
        Locale localePrimaryLocale;
        String localeTag;
        // Resources.getSystem() gives the system-wide configuration, so a locale set only on the
        // app's own resources is not seen here.
        Configuration configuration = Resources.getSystem().getConfiguration();
        // API 24 and later expose a locale list through getLocales; earlier versions only have the
        // single, deprecated configuration.locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            localePrimaryLocale = LocaleListHelper.getPrimaryLocale(configuration.getLocales());
        } else {
            localePrimaryLocale = configuration.locale;
        }
        localeTag = LocaleUtils.getLocaleTag(localePrimaryLocale);
        // Tags containing "_" are passed to StringsKt.substringBefore; other tags are returned unchanged.
        if (StringsKt.contains(localeTag, AppHelper.removeMarkers("_"), false)) {
            // substringBefore keeps the text before the first delimiter and drops everything after
            // it.
            return StringsKt.substringBefore(localeTag, AppHelper.removeMarkers("_"), localeTag);
        }
        return localeTag;
    }
}
