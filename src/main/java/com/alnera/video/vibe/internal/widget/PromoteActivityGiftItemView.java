/*
 * Shows one promotional gift as an icon, a name and a count inside an inflated layout with a fixed
 * background. setContent loads the image URL, sets the name, and shows the count only when it is
 * positive. Each view is null-checked before use, so a layout missing one of them skips that part.
 */
package com.alnera.video.vibe.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.target.ImageLoader;
import app.text.AppHelper;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.text.DtTextView;
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityGiftItemData;

import kotlin.Lazy;

/**
 * 活动礼物展示视图
 */
public final class PromoteActivityGiftItemView extends ConstraintLayoutWrapper {

    public final ImageView iconView;
    public final DtTextView nameView;
    public final DtTextView countView;

    public PromoteActivityGiftItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        View.inflate(context, R.layout.ske, this);
        setBackgroundResource(R.mipmap.sp6);

        this.iconView = (ImageView) findViewById(R.id.nqs);
        this.nameView = (DtTextView) findViewById(R.id.gdy);
        this.countView = (DtTextView) findViewById(R.id.gdz);
    }

    /**
     * itemData is dereferenced directly and must not be null.
     */
    public final void setContent(PromoteActivityGiftItemData itemData) {
        if (iconView != null) {
            ImageLoader.loadWithCallback(getContext(), iconView, itemData.getImageUrl());
        }
        if (nameView != null) {
            TextView textView = nameView;
            String name = itemData.getName();
            // A null name is replaced by a fixed fallback text, so setText never receives null.
            if (name == null) {
                name = AppHelper.removeMarkers("");
            }
            textView.setText(name);
        }
        if (countView != null) {
            // A count of zero or below hides the count.
            countView.setVisibility(itemData.getCount() > 0 ? View.VISIBLE : View.GONE);
        }

        if (countView != null) {
            // The text is written even when the count is hidden. A count of 0 still writes the
            // prefix followed by 0.
            countView.setText(AppHelper.removeMarkers(" x") + itemData.getCount());
        }
    }

}
