package app.logtext;

import android.util.Log;

/**
 * Outlined "append a field and log the line" helper.
 */
public final class FieldAppender {
    private FieldAppender() {
    }

    /** Appends the value to the line and logs the line at info level under tag. */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }
}
