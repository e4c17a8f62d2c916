/*
 * A shared TagCallback whose onTag returns false for every tag and leaves the Editable output
 * unchanged.
 */
package app.config9;

import android.text.Editable;

import org.xml.sax.Attributes;

public final class NoopTagHandler implements HtmlTagHandler.TagCallback {
    public static final NoopTagHandler instance = new NoopTagHandler();

    @Override
    public final boolean onTag(boolean openTag, String tag, Editable output, Attributes attributes) {
        return false;
    }
}
