/*
 * A SpannableStringBuilder that records a fixed span flag value and returns itself from
 * append(CharSequence).
 */
package app.audio2;

import android.text.SpannableStringBuilder;

public final class SpanFlagStringBuilder extends SpannableStringBuilder {
    public final int spanFlag;

    public SpanFlagStringBuilder(String str) {
        super(str);
        this.spanFlag = 33;
    }

    @Override // android.text.SpannableStringBuilder, java.lang.Appendable
    public final SpannableStringBuilder append(CharSequence charSequence) {
        super.append(charSequence);
        // Returns the same instance so that appends can be chained.
        return this;
    }
}
