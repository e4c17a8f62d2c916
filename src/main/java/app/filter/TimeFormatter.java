/*
 * Formats the current wall-clock time with one shared SimpleDateFormat built for the US locale.
 */
package app.filter;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatter {
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d H+H:m,m:s-s.S.SS"), Locale.US);

    public static String now() {
        long millis = System.currentTimeMillis();
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
        return FORMAT.format(Long.valueOf(millis));
    }
}
