package failures;

import app.text.AppHelper;

/**
 * Outlined error line: the builder's start, the text and the exception.
 */
public final class ErrorText {
    private ErrorText() {
    }

    public static String build(String text, StringBuilder sb, Throwable error) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(error);
        return sb.toString();
    }
}
