package app.text2;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Holds a single shared character style that leaves the text paint unchanged.
 */
public final class NoOpStyles {
    public static final CharacterStyle noOpStyle;

    static {
        // updateDrawState leaves the paint untouched, so this span changes nothing visible. One
        // instance is shared.
        CharacterStyle style = new CharacterStyle() {
            @Override
            public final void updateDrawState(TextPaint paint) {}
        };
        noOpStyle = style;
    }
}
