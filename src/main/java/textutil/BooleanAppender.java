package textutil;

import app.text.AppHelper;

/**
 * toString helper: appends a boolean field's value, then the next field's label with its markers removed.
 */
public final class BooleanAppender {
    private BooleanAppender() {
    }

    public static void appendBooleanField(StringBuilder sb, boolean value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }
}
