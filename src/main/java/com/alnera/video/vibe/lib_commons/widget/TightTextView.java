/*
 * Measures like a normal TextView but, when the first line is ellipsized, narrows the view to that
 * line's width plus padding, so no empty space is left after the ellipsis.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.TextViewWrapper;

public final class TightTextView extends TextViewWrapper {
    public TightTextView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the first line is ellipsized, shrink the width to the laid-out line plus padding
        if (this.getLayout() != null && this.getLayout().getEllipsisCount(0) > 0) {
            int lineWidth = (int) this.getLayout().getLineWidth(0);
            int widthWithStart = this.getPaddingStart() + lineWidth;
            int tightWidth = this.getPaddingEnd() + widthWithStart;
            // Only ever shrinks: with padding 8 + 8 and line width 100, the width 116 is applied
            // only if the measured width is larger.
            if (tightWidth < this.getMeasuredWidth()) {
                this.setMeasuredDimension(tightWidth, this.getMeasuredHeight());
            }
        }

    }
}
