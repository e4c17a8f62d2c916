/*
 * On every layout, moves the left compound drawable upward by an amount that grows with the number
 * of visible lines, leaving the other compound drawables alone.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.TextViewWrapper;

/**
 * Keeps the left compound drawable aligned with the first line of text when the text wraps.
 */
public final class IconTopTextView extends TextViewWrapper {

    public IconTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable[] drawables = this.getCompoundDrawables();
        Drawable icon = drawables[0];
        if (icon != null) {
            int lineCount = this.getLineCount();
            int maxLines = this.getMaxLines();
            // Visible lines are the lesser of line count and maxLines. The shift is (1 - 1/lines)
            // of the height inside the compound padding, halved and negated to move up. Three
            // lines in 90px give 1 - 1/3 = 0.667 and dy = -30; one line gives 0.
            float score = (float)1 - (float)1 / (float)(lineCount > maxLines ? maxLines : lineCount);
            int compoundTextHeight = this.getBottom() - this.getTop() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
            int dy = (int)(score * (float)compoundTextHeight * -1 / 2);
            icon.setBounds(0, dy, icon.getIntrinsicWidth(), icon.getIntrinsicHeight() + dy);
        }
    }
}
