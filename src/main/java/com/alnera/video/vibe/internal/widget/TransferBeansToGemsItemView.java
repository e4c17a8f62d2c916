/*
 * Builds a horizontal row in code, without a layout file. The row holds a beans icon, a gap, the
 * beans text, a weighted spacer and, at the end, a chip with a gems icon, a gap and the gems text.
 * Both texts are created in the constructor and exposed as public final fields, so callers set the
 * numbers on them directly.
 */
package com.alnera.video.vibe.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.cache3.FontStyle;
import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ViewWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.text.DtTextView;

import kotlin.Unit;

public final class TransferBeansToGemsItemView extends LinearLayoutWrapper {
    public final DtTextView beansText;
    public final DtTextView gemsText;

    static {
        int defaultStyle = DtTextView.DEFAULT_STYLE;
    }

    public TransferBeansToGemsItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);


        this.beansText = new DtTextView(context, null);

        DtTextView it = this.beansText;
        it.setText(AppHelper.removeMarkers("0"));
        it.setDtFontStyle(FontStyle.Bold);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is given in dp.
        it.setTextSize(1, 9.6F);
        it.setTextColor(context.getColor(R.color.ca4));
        this.gemsText = new DtTextView(context, null);
        it = this.gemsText;
        it.setText(AppHelper.removeMarkers("0"));
        it.setTextSize(1, 7.24F);
        it.setTextColor(context.getColor(R.color.atj));
        // 0 is LinearLayout.HORIZONTAL and 16 is Gravity.CENTER_VERTICAL, so the row's children
        // are centered vertically.
        this.setOrientation(0);
        this.setGravity(16);
        this.setPadding(AppUtils.dpToPxRounded(7), AppUtils.dpToPxRounded(10), AppUtils.dpToPxRounded(7), AppUtils.dpToPxRounded(10));
        ImageViewWrapper beansIcon = new ImageViewWrapper(context);
        beansIcon.setImageResource(R.mipmap.ih2);
        this.addView(beansIcon, new LinearLayout.LayoutParams(AppUtils.dpToPxRounded(12), AppUtils.dpToPxRounded(12)));
        // Fixed 5 dp gap between the icon and the beans text. Its zero height means it draws
        // nothing.
        this.addView(new ViewWrapper(context), new LinearLayout.LayoutParams(AppUtils.dpToPxRounded(5), 0));
        this.addView(this.beansText);
        ViewWrapper spacer = new ViewWrapper(context);
        // Zero width with weight 1 takes all leftover width, which pushes the chip to the right
        // end of the row.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0);
        spacerParams.weight = 1.0F;
        Unit unit = Unit.INSTANCE;
        this.addView(spacer, spacerParams);
        LinearLayoutWrapper chipLayout = new LinearLayoutWrapper(context);
        chipLayout.setOrientation(0);
        chipLayout.setGravity(16);
        chipLayout.setPadding(AppUtils.dpToPxRounded(5), AppUtils.dpToPxRounded(2), AppUtils.dpToPxRounded(5), AppUtils.dpToPxRounded(2));
        // The chip has its own background and padding, separate from the row's.
        chipLayout.setBackgroundResource(R.drawable.jqd);
        ImageViewWrapper gemsIcon = new ImageViewWrapper(context);
        gemsIcon.setImageResource(R.mipmap.i3d);
        chipLayout.addView(gemsIcon);
        chipLayout.addView(new ViewWrapper(context), new LinearLayout.LayoutParams(AppUtils.dpToPxRounded(2), 0));
        // Added without explicit params, so it gets LinearLayout's default wrap-content params.
        chipLayout.addView(this.gemsText);
        this.addView(chipLayout);
    }

}
