package strings;

import app.text.AppHelper;

/**
 * Outlined StringBuilder step: a text, a value, then the text that follows it.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /** Appends the text, the value, then the suffix text; returns the builder. */
    public static StringBuilder appendAll(String text, StringBuilder builder, Object value, String suffix) {
        builder.append(AppHelper.removeMarkers(text));
        builder.append(value);
        builder.append(AppHelper.removeMarkers(suffix));
        return builder;
    }
}
