package integers;

import app.text.AppHelper;

/**
 * toString helper: appends an integer field's value, then the next field's label with its markers removed.
 */
public final class IntegerAppender {
    private IntegerAppender() {
    }

    public static void appendInteger(StringBuilder builder, Object value, String label) {
        builder.append(value);
        builder.append(AppHelper.removeMarkers(label));
    }
}
