/*
 * Text view that, on creation, applies a fixed background drawable and text color, centers its
 * text, and supplies default padding when the XML sets none.
 */
package com.alnera.video.vibe.design.component.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.text.DtTextView;

import app.fileutil.AppUtils;

public final class DtGradientButton extends DtTextView {
    public DtGradientButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundResource(R.drawable.jwi);
        setTextColor(context.getColor(R.color.atj));
        // 17 is Gravity.CENTER, centering text both horizontally and vertically.
        setGravity(17);
        // Default padding only when none was set in XML
        if (getPaddingEnd() == 0 && getPaddingStart() == 0 && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            // Default padding is 32dp left and right and 16dp top and bottom.
            setPadding(AppUtils.dpToPx(32, this), AppUtils.dpToPx(16, this), AppUtils.dpToPx(32, this), AppUtils.dpToPx(16, this));
        }
    }
}
