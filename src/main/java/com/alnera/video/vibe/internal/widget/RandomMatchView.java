/*
 * Shows a number in an inflated layout and hides itself when the count is zero or below. The
 * static bindCount applies the same visibility rule to the whole view and to its text, then writes
 * the number.
 */
package com.alnera.video.vibe.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

/**
 * 随机匹配，显示数量
 */
public final class RandomMatchView extends ConstraintLayoutWrapper {

    public final TextView countText;

    public RandomMatchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, R.layout.skw, this);

        this.countText = (TextView) findViewById(R.id.gdh);
    }

    public static void bindCount(RandomMatchView view, int count) {

        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // 0 and 8 are the values of View.VISIBLE and View.GONE, so this makes the same choice as
        // the line above.
        int count2 = count > 0 ? 0 : 8;
        TextView textView = view.countText;
        textView.setVisibility(count2);
        // Written even when hidden, so a count of 0 or below still updates the text.
        textView.setText(String.valueOf(count));
    }

}
