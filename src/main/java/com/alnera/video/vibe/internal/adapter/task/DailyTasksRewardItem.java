/*
 * A horizontal reward row: a 16dp icon followed by an amount label 3dp to its right, centred, with
 * 6dp of right padding. The icon starts with a default mipmap and can be switched to a remote
 * image by URL, while the amount text is set separately.
 */
package com.alnera.video.vibe.internal.adapter.task;

import app.storage.AppUtils;

import app.image.target.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import kotlin.Unit;

public final class DailyTasksRewardItem extends LinearLayoutWrapper {
    /**
     * Icon view, created once in the constructor and reused by setRewardImageUrl.
     */
    public final ImageViewWrapper imageView;
    public final TextViewWrapper amountView;

    public DailyTasksRewardItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ImageViewWrapper imageViewWrapper = new ImageViewWrapper(context);
        ImageViewWrapper imageViewWrapper2 = imageViewWrapper;
        imageViewWrapper2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Default icon shown before any URL is loaded.
        imageViewWrapper2.setImageResource(R.mipmap.i7c);

        this.imageView = imageViewWrapper;
        TextViewWrapper textViewWrapper = new TextViewWrapper(context);
        TextViewWrapper textViewWrapper2 = textViewWrapper;
        textViewWrapper2.setTextSize(14.0f);
        textViewWrapper2.setTextColor(context.getColor(R.color.cor));

        this.amountView = textViewWrapper;
        // 0 is LinearLayout.HORIZONTAL and 17 is Gravity.CENTER, so the icon and text sit side by
        // side, centred in the row.
        setOrientation(0);
        setGravity(17);
        // setPadding takes left, top, right and bottom, so only the right edge gets 6dp.
        setPadding(0, 0, AppUtils.dpToPxRounded(6), 0);
        addView(this.imageView, new LinearLayout.LayoutParams(AppUtils.dpToPxRounded(16), AppUtils.dpToPxRounded(16)));
        // -2 is WRAP_CONTENT for both width and height, so the label sizes itself to its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(AppUtils.dpToPxRounded(3));
        Unit unit = Unit.INSTANCE;
        addView(this.amountView, layoutParams);
    }

    public final void setRewardImageUrl(String str) {
        // Passes the constructor's default mipmap to the loader together with the URL.
        ImageLoader.loadWithCallback(this.imageView.getContext(), this.imageView, str, R.mipmap.i7c);
    }

    public final void setAmountText(String str) {
        this.amountView.setText(str);
    }
}
