package app.textformat;

import app.text.AppHelper;

/**
 * toString helper: appends a field's value, then the label that follows it with its markers removed.
 */
public final class TextAppender {
    private TextAppender() {
    }

    public static void appendFollowedBy(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }
}
