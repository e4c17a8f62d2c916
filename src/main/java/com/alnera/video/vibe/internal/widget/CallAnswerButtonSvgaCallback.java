/*
 * Receives the outcome of an SVGA parse for a CallAnswerButton and acts only while that button is
 * attached and still in the New state. On success it replaces the button's children with a
 * centered animated image; on error it asks the button for its fallback.
 */
package com.alnera.video.vibe.internal.widget;

import android.content.res.Resources;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import kotlin.Unit;

import com.opensource.svgaplayer.SVGADrawable;

public final class CallAnswerButtonSvgaCallback implements SVGAParser.ParseCompletion {
    public final CallAnswerButton button;

    public CallAnswerButtonSvgaCallback(CallAnswerButton button) {
        this.button = button;
    }

    public final SVGAParser.ParseCompletion c1() {
        return null;
    }

    @Override
    public final void onComplete(SVGAVideoEntity videoItem) {
        // Both guards drop a result that arrives after the button was detached or moved past New,
        // so a late parse never overwrites a newer state.
        if (!button.isAttachedToWindow()) {
            return;
        }
        if (button.state != CallAnswerButton.State.New) {
            return;
        }
        // Clears earlier children so the animation replaces what the button showed instead of
        // stacking on it.
        button.removeAllViews();
        SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
        Resources resources = button.getContext().getResources();
        // Converts 140 dp to pixels: at density 2.0 this gives 280 px, and the cast drops any
        // fraction.
        int viewSize = (int) (resources.getDisplayMetrics().density * 140.0f);
        SVGAImageView imageView = CallAnswerButton.getSvgaImageView(button);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(viewSize, viewSize);
        // 17 is Gravity.CENTER, so the square image sits in the middle of the button.
        param.gravity = 17;
        Unit unit = Unit.INSTANCE;
        button.addView(imageView, param);
        CallAnswerButton.getSvgaImageView(button).setImageDrawable(svgaDrawable);
        CallAnswerButton.getSvgaImageView(button).up();
    }

    @Override
    public final void onError() {
        if (!button.isAttachedToWindow()) {
            return;
        }
        if (button.state != CallAnswerButton.State.New) {
            return;
        }
        button.showFallback();
    }
}
