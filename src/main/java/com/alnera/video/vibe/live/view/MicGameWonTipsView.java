/*
 * Builds, in code, a horizontal row that holds a 10 dp icon and a marquee text view over a
 * background image, and adds that row to this frame. Text color and size calls pass straight
 * through to the marquee view. The row's view Animation is never started by this class; isPlaying
 * reports on it, and both stopAllAnimations and detach remove its listener before cancelling it,
 * while stopAllAnimations also stops the marquee's scroll animator.
 */
package com.alnera.video.vibe.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.video.vibe.R;

import kotlin.Unit;

import kotlin.math.MathKt;

public final class MicGameWonTipsView extends FrameLayoutWrapper {
    public final HorizontalMarqueeImageTextView marqueeView;
    public final ImageViewWrapper iconView;
    public final LinearLayoutWrapper rowLayout;

    public MicGameWonTipsView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);

        ImageViewWrapper imageView = new ImageViewWrapper(context);
        // CENTER shows the drawable unscaled in the middle of its 10 dp box.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        iconView = imageView;

        HorizontalMarqueeImageTextView marqueeTextView = new HorizontalMarqueeImageTextView(context, null, 0);
        // A short delay and cycle are set before the view is attached or laid out.
        marqueeTextView.setStartDelayMillis(800L);
        marqueeTextView.setDurationMillis(1200L);
        marqueeView = marqueeTextView;

        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(context);
        linearLayout.setOrientation(LinearLayoutWrapper.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.mipmap.spe);

        LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(dpToPx(10), dpToPx(10));
        iconParams.setMarginStart(dpToPx(5));
        iconParams.setMarginEnd(dpToPx(1));
        Unit unit = Unit.INSTANCE;
        linearLayout.addView(iconView, iconParams);

        LinearLayout.LayoutParams marqueeParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        marqueeParams.setMarginEnd(dpToPx(4));
        linearLayout.addView(marqueeView, marqueeParams);

        rowLayout = linearLayout;
        addView(rowLayout);
    }

    private final DisplayMetrics getDisplayMetrics() {
        Context context = getContext();
        Resources res = (context != null) ? context.getResources() : null;
        if (res == null) {
            res = Resources.getSystem();
        }
        return res.getDisplayMetrics();
    }

    /**
     * Rounds density times dp; for example, density 2.75 and 5 dp give 13.75, rounded to 14 px,
     * and missing metrics give 0.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics metrics = getDisplayMetrics();
        float scale = (metrics != null) ? metrics.density : 0f;
        return MathKt.roundToInt(scale * dp);
    }

    public final int getTextColor() {
        return marqueeView.getTextColor();
    }

    public final void setTextColor(int value) {
        marqueeView.setTextColor(value);
    }

    public final void setTextColorResource(int value) {
        marqueeView.setTextColorResource(value);
    }

    public final float getTextSizeDp() {
        return marqueeView.getTextSizeDp();
    }

    public final void setTextSizeDp(float value) {
        marqueeView.setTextSizeDp(value);
    }

    public final boolean isPlaying() {
        Animation animation = rowLayout.getAnimation();
        // True only between the animation's first frame and its end; an animation that is set but
        // not yet started reports false.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /**
     * Stops the win animation when the room clears its tips (MicGameWonController on a reset): the
     * row's animation, with its listener cleared first so its end task (which plays the next queued
     * tip) does not run, and the marquee's scroll.
     */
    public final void stopAllAnimations() {
        Animation rowAnim = rowLayout.getAnimation();
        if (rowAnim != null) {
            rowAnim.setAnimationListener(null);
            rowAnim.cancel();
        }
        rowLayout.setAnimation(null);
        ValueAnimator scroll = marqueeView.animator;
        if (scroll != null) {
            scroll.cancel();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Same listener-then-cancel order as stopAllAnimations, so the end task does not run after
        // detach; the marquee's own animator is left to that view.
        super.onDetachedFromWindow();
        Animation troughAnim = rowLayout.getAnimation();
        if (troughAnim != null) {
            troughAnim.setAnimationListener(null);
        }
        Animation troughAnim2 = rowLayout.getAnimation();
        if (troughAnim2 != null) {
            troughAnim2.cancel();
        }
        rowLayout.setAnimation(null);
    }
}
