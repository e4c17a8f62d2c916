package app.format;

import android.app.Dialog;
import android.view.View;

import app.text.AppHelper;

/**
 * Outlined log text: marked text, a status code, a second marked text and a message, joined on a
 * builder.
 */
public final class ErrorLogHelper2 {
    private ErrorLogHelper2() {
    }

    /** Text, status code, second text and message, as one string. */
    public static String formatStatus(String text, StringBuilder sb, int code, String next, String message) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(code);
        sb.append(AppHelper.removeMarkers(next));
        sb.append(message);
        return sb.toString();
    }

    /** Text, first value, second text and second value, appended to the builder, as one string. */
    public static String appendParts(String text, StringBuilder sb, Object first, String next, Object second) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(first);
        sb.append(AppHelper.removeMarkers(next));
        sb.append(second);
        return sb.toString();
    }

    /** Makes the dialog cancelable (by back, by a touch outside) as given and returns view's child with the id. */
    public static View findView(Dialog dialog, boolean cancelable, boolean cancelOnTouchOutside, View view, int id) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return view.findViewById(id);
    }
}
