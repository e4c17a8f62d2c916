/*
 * Shows one remote image inside a rounded, flat card. The constructor builds an image wrapper and
 * adds it as the card's child at a fixed square size with equal margins. setImgUrl then hands a
 * URL to the image loader to fill that same wrapper.
 */
package com.alnera.ext.adapter;

import kotlin.Unit;

import app.image.target.ImageLoader;
import app.storage.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.video.vibe.R;

public final class HonorOutfitView extends CardView {
    public final ImageViewWrapper imageView;

    public HonorOutfitView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.imageView = new ImageViewWrapper(context);
        setCardElevation(0.0f);
        setCardBackgroundColor(context.getColor(R.color.cnc));
        setRadius(AppUtils.intDpToPx(8));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPxRounded(42), AppUtils.dpToPxRounded(42));
        // 17 is Gravity.CENTER, so the image stays centered in the card.
        layoutParams.gravity = 17;
        int dpToPxRounded = AppUtils.dpToPxRounded(8);
        layoutParams.setMargins(dpToPxRounded, dpToPxRounded, dpToPxRounded, dpToPxRounded);
        Unit unit = Unit.INSTANCE;
        addView(this.imageView, layoutParams);
    }

    /**
     * The view keeps no copy of the URL; each call passes it straight to the loader for the same
     * imageView.
     */
    public final void setImgUrl(String url) {
        ImageLoader.loadWithCallback(getContext(), imageView, url);
    }
}
