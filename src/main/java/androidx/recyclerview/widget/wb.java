package androidx.recyclerview.widget;

import android.util.Log;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import java.util.List;
import meltarex.JsonObjectApi;

/** Stands in for an R8-outlined helper (no library class): toString field appends, JSON reads, logging. */
public final class wb {

    private wb() {
    }

    /** Appends the field value, adds the built string to result, and returns a new builder for the next field. */
    public static StringBuilder qD(Object value, StringBuilder sb, List<String> result) {
        sb.append(value);
        result.add(sb.toString());
        return new StringBuilder();
    }

    /** Reads a boolean under key, falling back to the default. */
    public static boolean Fv(String key, JsonObjectApi object, Boolean defaultValue) {
        return object.getBooleanOr(key, defaultValue);
    }

    /** The room's mode type as text. */
    public static String is(BaseRoomParams params) {
        return String.valueOf(params.getModeType());
    }

    /** Logs the message followed by the throwable as an error under tag. */
    public static void zX(String message, StringBuilder sb, Throwable t, String tag) {
        sb.append(message);
        sb.append(t);
        Log.e(tag, sb.toString());
    }
}
