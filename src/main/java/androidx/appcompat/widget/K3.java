package androidx.appcompat.widget;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.model3.TaggedValue;
import app.eventbus.EventBus;
import java.util.List;

/** Stands in for an R8-outlined helper (no library class): inflate, log, event post, toString appends. */
public final class K3 {

    private K3() {
    }

    /** Inflates layoutId with the parent's context into root. */
    public static View iZ(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Appends the value and logs the built message under tag. */
    public static void Fv(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Posts a TaggedValue with the code and payload on the app event bus. */
    public static void up(int code, Object payload) {
        EventBus.post(new TaggedValue(code, payload));
    }

    /** Appends the value, adds the built string to result, and returns the separator. */
    public static String c3(StringBuilder sb, Object value, List<String> result, String separator) {
        sb.append(value);
        result.add(sb.toString());
        return separator;
    }

    /** The exception to throw for a missing value. */
    public static IllegalStateException n0(String message) {
        return new IllegalStateException(message);
    }
}
