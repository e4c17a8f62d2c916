/*
 * FrameLayout that stores a line-change callback taking an Integer; setLineChangeListener keeps
 * whatever is given and getLineChangeListener returns it cast to Function1<Integer, Unit>.
 * getCurrentLine always returns 0. onMeasure passes both specs to the superclass when the height
 * mode is EXACTLY, and onLayout computes the content rectangle inside the padding.
 */
package com.alnera.video.vibe.lib_commons.widget;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MarqueeSwitchTextView extends FrameLayoutWrapper {
    public Function1<? super Integer, Unit> lineChangeListener;

    protected MarqueeSwitchTextView() {
        super(null);
    }

    public final int getCurrentLine() {
        return 0;
    }

    public final Function1<Integer, Unit> getLineChangeListener() {
        return (Function1<Integer, Unit>) lineChangeListener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        throw null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int contentLeft = this.getPaddingLeft();
        int contentTop = this.getPaddingTop();
        int contentRight = this.getWidth() - this.getPaddingRight();
        int contentBottom = this.getHeight() - this.getPaddingBottom();
        throw null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child width is forced to EXACTLY the offered width minus horizontal padding, whatever
        // the parent's width mode; 300px with 10px padding on each side gives an exact 280px.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight(), MeasureSpec.EXACTLY);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw null;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void setFirstText(String firstText) {
        throw null;
    }

    public final void setLineChangeListener(Function1<? super Integer, Unit> listener) {
        this.lineChangeListener = listener;
    }

    public final void setSecondText(String secondText) {
        throw null;
    }
}
