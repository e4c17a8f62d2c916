package textbuilder;

import app.text.AppHelper;

/**
 * Outlined StringBuilder steps: a value, then the text that follows it (with or without a leading text).
 */
public final class BuilderAppender {
    private BuilderAppender() {
    }

    /** Appends the value, then the suffix text; returns the builder. */
    public static StringBuilder appendValueWithSuffix(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(AppHelper.removeMarkers(suffix));
        return builder;
    }

    /** Appends the text, the number, then the suffix text; returns the builder. */
    public static StringBuilder appendLongWithSuffix(String text, StringBuilder builder, long value, String suffix) {
        builder.append(AppHelper.removeMarkers(text));
        builder.append(value);
        builder.append(AppHelper.removeMarkers(suffix));
        return builder;
    }
}
