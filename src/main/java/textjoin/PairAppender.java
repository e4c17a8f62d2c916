package textjoin;

import app.text.AppHelper;

/**
 * Outlined StringBuilder step: two labelled values in a row.
 */
public final class PairAppender {
    private PairAppender() {
    }

    /** Appends the first text and value, then the second text and value; returns the builder. */
    public static StringBuilder appendTwoValues(String text1, StringBuilder builder, Object value1, String text2, Object value2) {
        builder.append(AppHelper.removeMarkers(text1));
        builder.append(value1);
        builder.append(AppHelper.removeMarkers(text2));
        builder.append(value2);
        return builder;
    }
}
