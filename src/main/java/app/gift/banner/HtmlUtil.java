/*
 * Converts HTML text to a Spanned, separating block elements with single newlines.
 */
package app.gift.banner;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {

    public static Spanned toSpanned(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT);
    }
}
