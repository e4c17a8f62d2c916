package app.live.dialog;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML-to-Spanned conversion helper.
 */
public final class HtmlUtils {

    /**
     * Delegates to {@code Html.fromHtml(String, int, ImageGetter, TagHandler)} with mode 0
     * and no tag handler.
     */
    public static Spanned parseHtml(String source, ScaledImageGetter imageGetter) {
        // This four-argument overload exists only from API 24, so callers check the SDK first.
        return Html.fromHtml(source, 0, imageGetter, null);
    }
}
