/*
 * A constraint layout that inflates a layout and switches between three exclusive states: text
 * with an optional start drawable, or one of two Lottie animations playing. The layout comes from
 * index 0 of the styleable attributes, falling back to R.layout.scz. Each show method makes its
 * view visible, hides the other two and cancels whichever animation is not shown. Every view is
 * null-checked because findViewById returns null when the inflated layout lacks that id.
 */
package com.alnera.video.vibe.internal.widget.textview;

import app.lobby.StyleableAttrs;

import app.storage.AppUtils;

import app.ui.util.ViewUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

public final class CustomImgAndTextView extends ConstraintLayoutWrapper {

    public final TextView textView;
    public final LottieAnimationView primaryAnimation;
    public final LottieAnimationView secondaryAnimation;

    public CustomImgAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImgAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, -1);
        // No default style resource is given, so only the XML attributes and theme supply the
        // layout id.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.imgAndTextView, -1, 0);
        int layout = typedArray.getResourceId(0, R.layout.scz);
        LayoutInflaterHolder.getInflater(context).inflate(layout, this);
        // Recycled only after the resource id has been read, since a recycled TypedArray must not
        // be used again.
        typedArray.recycle();
        // Looked up after inflating into this view; any of the three may be null.
        textView = (TextView) findViewById(R.id.g71);
        primaryAnimation = (LottieAnimationView) findViewById(R.id.ogz);
        secondaryAnimation = (LottieAnimationView) findViewById(R.id.oh1);
    }

    public final void showPrimary() {
        if (textView != null) {
            AppUtils.setVisible(textView,false);
        }
        if (secondaryAnimation != null) {
            AppUtils.setVisible(secondaryAnimation,false);
        }
        if (primaryAnimation != null) {
            AppUtils.setVisible(primaryAnimation,true);
        }
        if (primaryAnimation != null) {
            // Made visible before playing so the animation starts on screen.
            primaryAnimation.playAnimation();
        }
        if (secondaryAnimation != null) {
            secondaryAnimation.cancelAnimation();
        }
    }

    public final void showSecondary() {
        if (textView != null) {
            AppUtils.setVisible(textView,false);
        }
        if (secondaryAnimation != null) {
            AppUtils.setVisible(secondaryAnimation,true);
        }
        if (primaryAnimation != null) {
            AppUtils.setVisible(primaryAnimation,false);
        }
        if (secondaryAnimation != null) {
            secondaryAnimation.playAnimation();
        }
        if (primaryAnimation != null) {
            primaryAnimation.cancelAnimation();
        }
    }

    public final void setIconAndText(Drawable leftDrawable,
            String textStr) {
        if (primaryAnimation != null) {
            // Both animations are hidden and stopped before the text is shown, so only the text
            // state remains.
            ViewUtils.hide(primaryAnimation);
        }
        if (primaryAnimation != null) {
            primaryAnimation.cancelAnimation();
        }

        if (secondaryAnimation != null) {
            ViewUtils.hide(secondaryAnimation);
        }
        if (secondaryAnimation != null) {
            secondaryAnimation.cancelAnimation();
        }

        if (textView != null) {
            AppUtils.setVisible(textView,true);
        }
        if (textView != null) {
            textView.setText(textStr);
        }
        // The drawable goes in the start slot (left in left-to-right layouts, right in
        // right-to-left); null clears all four compound drawables.
        if (leftDrawable == null) {
            if (textView != null) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            }
        } else {
            if (textView != null) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable,null,null,null);
            }
        }
    }
}
