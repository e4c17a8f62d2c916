/*
 * Draws text with a moving highlight: the text paint gets a horizontal gradient whose middle
 * colour differs from its ends, and an endlessly repeating animator runs from 0 to twice the view
 * width. onDraw shifts the gradient by translateX through its local matrix. The animator is
 * created once the size is known and stopped on detach or when the view turns invisible or gone.
 * It is recreated on attach or on becoming visible, if none is running.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.ui7.ViewAnimatorUpdater;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.alnera.lib.images.wrapper.TextViewWrapper;

import app.text.AppHelper;

public final class ShineTextView extends TextViewWrapper {
    public static final int initialOffset;
    public final Matrix matrix;
    public final int[] shineColors;
    public LinearGradient gradient;
    public ValueAnimator animator;
    /**
     * Horizontal shift applied to the gradient in onDraw; this class reads it but does not assign
     * it.
     */
    public float translateX;
    public int width;

    public ShineTextView(Context context, AttributeSet set) {
        super(context, set);
        this.matrix = new Matrix();
        this.shineColors = new int[]{Color.parseColor(AppHelper.decode("#FF(DB8)8")), Color.parseColor(AppHelper.decode("#FF(FFF)F")), Color.parseColor(AppHelper.decode("#FF(DB8)8"))};
    }

    public final void startShine() {
        // Stopping first keeps at most one animator alive.
        this.stopShine();
        // With width 200, the gradient spans -200..0, left of the text, at the start, and
        // 200..400, right of it, at the end, so the band crosses the whole text.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, (float) (this.width * 2)});
        valueAnimator.setDuration(1500L);
        // -1 is ValueAnimator.INFINITE, and a null interpolator gives linear timing.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setInterpolator(null);
        valueAnimator.addUpdateListener(new ViewAnimatorUpdater(this, 0));
        valueAnimator.start();
        this.animator = valueAnimator;
    }

    public final void stopShine() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
            this.animator = null;
        }

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when a size is known and nothing runs, since onSizeChanged may already have
        // started the animator.
        if (this.width > 0 && this.animator == null) {
            this.startShine();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopShine();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.isAttachedToWindow()) {
            Matrix shaderMatrix = this.matrix;
            shaderMatrix.setTranslate(this.translateX, 0.0F);
            LinearGradient shader = this.gradient;
            if (shader != null) {
                shader.setLocalMatrix(shaderMatrix);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            this.width = w;
            // CLAMP extends the end colours beyond the gradient, so text outside the band keeps
            // the edge colour.
            this.gradient = new LinearGradient((float) (-this.width), 0.0F, 0.0F, 0.0F, this.shineColors, (float[]) null, Shader.TileMode.CLAMP);
            this.getPaint().setShader((Shader) this.gradient);
            // Restarts the animator so its range matches the new width.
            this.startShine();
        }

    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Becoming visible restarts the shine only when attached, sized and not already
            // running.
            if (this.isAttachedToWindow() && this.width > 0 && this.animator == null) {
                this.startShine();
            }
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.stopShine();
        }

    }

    static {
        initialOffset = 0;
    }
}
