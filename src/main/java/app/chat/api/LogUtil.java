/*
 * Static helpers for building log and report text. Most of them pass their label arguments through
 * AppHelper.removeMarkers before use. logError is the shared error path of the fetch coroutines:
 * it logs an exception and returns it wrapped in a Failure.
 */
package app.chat.api;

import android.util.Log;

import app.analytics2.EventRecord;
import app.result.Failure;
import app.text.AppHelper;

import com.netease.nimlib.amazonaws.util.json.AwsJsonWriter;

import java.io.IOException;

public final class LogUtil {
    /**
     * Concatenates its arguments with no added spacing; for example ("page ", 2, "/", 5) yields
     * "page 2/5".
     */
    public static String formatMessage(String prefix, int count, String separator, int total) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(count).append(separator).append(total);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder and returns all of its contents, including anything that was
     * already in it.
     */
    public static String appendLogPair(String labelText, StringBuilder builder, androidx.room.util.TableInfo entity, String valueText, androidx.room.util.TableInfo entityValue) {
        builder.append(AppHelper.removeMarkers(labelText));
        builder.append(entity);
        builder.append(AppHelper.removeMarkers(valueText));
        builder.append(entityValue);
        return builder.toString();
    }

    /**
     * Writes the cleaned label followed by ex into sb and logs the result at info level under tag.
     * The Failure wraps wrapped, not ex, although the callers in this package pass the same
     * exception as both.
     */
    public static Failure logError(String label, StringBuilder sb, Exception ex, String tag, Exception wrapped) {
        sb.append(AppHelper.removeMarkers(label)).append(ex);
        Log.i(tag, sb.toString());
        return new Failure(wrapped);
    }

    /**
     * Records the flag as the string "true" or "false" under field; the returned message is
     * unrelated to the flag.
     */
    public static String reportFlag(boolean flag, EventRecord builder, String field, String message) {
        builder.putParam(field, String.valueOf(flag));
        return AppHelper.removeMarkers(message);
    }

    /**
     * Writes the name before the value, and any IOException from the writer propagates to the
     * caller.
     */
    public static void writeJsonField(String name, AwsJsonWriter writer, String value) throws IOException {
        writer.name(AppHelper.removeMarkers(name));
        writer.value(value);
    }

    // reportResult (uncalled, over shrunk library types) is kept out in LogUtilInternals.java.
}
