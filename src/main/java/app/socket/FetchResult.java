package app.socket;

import app.text.AppHelper;

/**
 * Outlined StringBuilder step (event2.RequestDispatcher's timing lines): a text, a value, then the text that follows.
 */
public final class FetchResult {
    private FetchResult() {
    }

    /** Appends the text, the value, then the suffix text; returns the builder. */
    public static StringBuilder append(String text, StringBuilder builder, Object value, String suffix) {
        builder.append(AppHelper.removeMarkers(text));
        builder.append(value);
        builder.append(AppHelper.removeMarkers(suffix));
        return builder;
    }
}
