/*
 * Badge that shows a count in a single centred text child, on a background chosen by the count's
 * size. The constructor builds and adds the text view with its colour, 11sp text and 5dp side
 * padding; setData updates the text and background and logs the number.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.format.LogUtils;

import app.audio2.Logger;
import app.audio2.ResourceUtils;

import android.content.Context;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import app.storage.AppUtils;

public final class RedDotView extends FrameLayoutWrapper {
    public final TextViewWrapper countText;

    public RedDotView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RedDotView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.countText = new TextViewWrapper(context);
        TextViewWrapper textView = this.countText;
        textView.setTextColor(ResourceUtils.getColor(R.color.atj));
        textView.setTextSize(11.0F);
        textView.setPadding((int) AppUtils.intDpToPx(5), 0, (int) AppUtils.intDpToPx(5), 0);
        // Gravity 17 centres the text both horizontally and vertically.
        textView.setGravity(17);
        this.addView(textView);
        Logger.INSTANCE.d(AppHelper.removeMarkers("Red(Dot)Vie*w"), AppHelper.removeMarkers("ini(t ") + textView.getText());
    }

    public final void setData(int number) {
        TextViewWrapper textView = this.countText;
        // Numbers above 999 show a fixed capped label instead of the digits; anything else,
        // including zero and negatives, is shown as is.
        String label = number > 999 ? AppHelper.removeMarkers("999(+") : String.valueOf(number);
        textView.setText(label);
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Red(Dot)Vie*w");
        LogUtils.logNumber("set(Dat)a n*umb+er=", new StringBuilder(), number, logger, tag);
        // Counts of 10 and more get one background drawable, and 9 and below (negatives included)
        // get the other, e.g. 5 uses kht and 42 uses khj.
        textView.setBackgroundResource(number > 9 ? R.drawable.khj : R.drawable.kht);
    }
}
