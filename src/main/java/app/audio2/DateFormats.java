/*
 * One SimpleDateFormat is built when the class initialises, using the default locale current at
 * that moment. Each pattern here goes through AppHelper.removeMarkers before SimpleDateFormat
 * parses it.
 */
package app.audio2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.text.AppHelper;

// 日期格式常量；只有 dateFormat 被保留引用，其余格式创建后即丢弃。
public final class DateFormats {
    /**
     * SimpleDateFormat keeps mutable state, so threads that share this instance need their own
     * synchronisation.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d"), Locale.getDefault());

    static {
        // Runs during class initialisation, after the dateFormat field, because Java runs static
        // initialisers in the order they are written.
        new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d H+H:m,m:s-s"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d H+H:m,m:s-s.S.SS"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("yyy(y.M)M.d*d"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d H+H:m,m"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("HH:(mm"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("MM"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("dd"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("MM-(dd"), Locale.getDefault());
        new SimpleDateFormat(AppHelper.removeMarkers("MM-(dd )HH:*mm"), Locale.getDefault());
    }
}
