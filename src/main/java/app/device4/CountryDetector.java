/*
 * Resolves an upper-cased country code for the device by trying sources in a fixed order and
 * returning the first non-empty one. The order is the SIM country ISO, then the network country
 * ISO, then the default Locale's country, and, only when that is empty, the country of the first
 * locale in the system Resources configuration. Any exception along the way is printed and becomes
 * the removeMarkers("") result, as does the case where every source is empty. INSTANCE and
 * defaultValue are set in the static initialiser; getCountryCode is static and uses neither.
 */
package app.device4;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import app.text.AppHelper;

import androidx.core.os.LocaleListCompat;

import app.strings.StringUtils2;

import java.util.Locale;

public final class CountryDetector {
    public static final app.device4.CountryDetector INSTANCE;
    public static String defaultValue;

    static {
        app.device4.CountryDetector countryDetector = new app.device4.CountryDetector();
        INSTANCE = countryDetector;
        defaultValue = AppHelper.removeMarkers("");
    }

    // Tries the SIM country first, then the network country, then the default and system locales.
    public static String getCountryCode(Context context) {
        try {
            // The system service is cast straight to TelephonyManager; if the lookup yields null,
            // the next call throws and the catch block supplies the result.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(AppHelper.removeMarkers("pho(ne"));
            String str2 = telephonyManager.getSimCountryIso();

            if (!StringUtils2.isEmpty(str2)) {
                // Upper-casing follows the default locale's rules, so "us" comes back as "US".
                str2 = str2.toUpperCase(Locale.getDefault());
                return str2;
            }

            str2 = telephonyManager.getNetworkCountryIso();

            if (!StringUtils2.isEmpty(str2)) {
                str2 = str2.toUpperCase(Locale.getDefault());
                return str2;
            }

            str2 = Locale.getDefault().getCountry();

            if (StringUtils2.isEmpty(str2)) {
                Configuration configuration = Resources.getSystem().getConfiguration();
                LocaleListCompat localeList;
                // Configuration.getLocales() exists from API 24; older releases expose only
                // configuration.locale, which is wrapped as a one-entry list so get(0) works on
                // both paths.
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList list = configuration.getLocales();
                    localeList = LocaleListCompat.wrap(list);
                } else {
                    localeList = LocaleListCompat.create(configuration.locale);
                }
                str2 = localeList.get(0).getCountry();
            }

            // Only the locale-derived value reaches this check, because SIM and network values
            // have already returned above.
            if (!StringUtils2.isEmpty(str2)) {
                return str2.toUpperCase(Locale.getDefault());
            }
            return AppHelper.removeMarkers("");

        }

        catch (Exception exception) {
            exception.printStackTrace();
            return AppHelper.removeMarkers("");
        }
    }
}
