package app.richtext;

import app.text.AppHelper;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/**
 * 可对整段文字应用 Span 的文本
 * 推荐使用 Factory 来创建
 */
public final class SpanText extends SpannableString{

    /**
     * @param text 实际文字，为 null 时使用空文字
     */
    public SpanText(CharSequence text) {
        // A null text is replaced so the superclass never receives null.
        super(null == text? AppHelper.removeMarkers("") : text);
    }

    /**
     * 对整段文本应用样式
     * @param what 文本样式
     */
    public final void applySpan(CharacterStyle what) {
        int length = length();
        if (length < 0)
            return;
        // Covers the whole current text. EXCLUSIVE_EXCLUSIVE means text inserted later at either
        // edge is not styled.
        setSpan(what, 0, length, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
