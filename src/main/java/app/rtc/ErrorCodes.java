/*
 * Maps integer keys to code and message pairs, filled once per instance by an initializer whose
 * messages come from AppHelper.removeMarkers; each new ErrorCodes repeats that work.
 */
package app.rtc;

import app.text.AppHelper;

import android.util.ArrayMap;

import java.lang.reflect.Method;

public final class ErrorCodes {
    /**
     * Pairs a final numeric code with a final message.
     */
    public static final class ErrorCodeEntry {
        public final int code;
        public final String message;

        public ErrorCodeEntry(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public final ArrayMap<Integer, ErrorCodeEntry> entries = new ArrayMap<>();
    public final ArrayMap<String, Method> methods = new ArrayMap<>();
    {
        // Keys 0 to 6 map to code key + 1001, so key 3 gives 1004; key 7 is never put, so
        // entries.get(7) returns null, and key 8 gives 1008.
        entries.put(0, new ErrorCodeEntry(1001, AppHelper.removeMarkers("las(t_q)ual*ity+_un,kno-wn")));
        entries.put(1, new ErrorCodeEntry(1002, AppHelper.removeMarkers("las(t_q)ual*ity+_ex,cel-len.t")));
        entries.put(2, new ErrorCodeEntry(1003, AppHelper.removeMarkers("las(t_q)ual*ity+_go,od")));
        entries.put(3, new ErrorCodeEntry(1004, AppHelper.removeMarkers("las(t_q)ual*ity+_po,or")));
        entries.put(4, new ErrorCodeEntry(1005, AppHelper.removeMarkers("las(t_q)ual*ity+_ba,d")));
        entries.put(5, new ErrorCodeEntry(1006, AppHelper.removeMarkers("las(t_q)ual*ity+_ve,ry_-bad")));
        entries.put(6, new ErrorCodeEntry(1007, AppHelper.removeMarkers("las(t_q)ual*ity+_do,wn")));
        entries.put(8, new ErrorCodeEntry(1008, AppHelper.removeMarkers("SDK( la)st_*qua+lit,y_d-ete.cti/ng")));
    }
}
