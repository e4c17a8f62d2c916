/*
 * Describes one animation segment: a start value and an optional end value spanning frames within
 * a LottieComposition, with either one interpolator or separate x and y interpolators.
 * getStartProgress and getEndProgress turn those frames into fractions of the composition's frame
 * range and cache the results. getEndProgress computes the start fraction first. Without a
 * composition the two return 0 and 1. The constructors cover each layout, including single-value
 * and two-value forms that span all frames.
 */
package app.animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.text.StringDecoder;
import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final Interpolator interpolator;
    /**
     * Null means the segment runs to the composition's end, so getEndProgress returns 1 for it.
     */
    public Float endFrame;
    public T endValue;
    public final float startFrame;
    public final T startValue;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public float rawStartValue = -3.9876458E6f;
    public float rawEndValue = -3.9876458E6f;
    public int rawStartFrame = 784923401;
    public int rawEndFrame = 784923401;
    /**
     * Float.MIN_VALUE marks each progress cache as not yet computed. Each getter computes its
     * value on the first call with a composition and reuses it afterwards.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF startPoint = null;
    public PointF endPoint = null;

    /**
     * Single-interpolator form; the x and y interpolators stay null.
     */
    public Keyframe(LottieComposition component, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = component;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Split-axis form with no end frame, so getEndProgress gives 1 whenever a composition is set.
     */
    public Keyframe(LottieComposition component, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = component;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Constant keyframe with the same value at both ends and no composition, so the progress
     * getters return 0 and 1 and isStatic is true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Casts the PointF endpoints to T without a check, so a mismatched T fails only where the
     * values are read.
     */
    public Keyframe(LottieComposition component, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = component;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Like the single-value form but with distinct endpoints; it still has no composition and no
     * interpolators.
     */
    public Keyframe(T startValue, T endValue) {
        this.composition = null;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public final float getStartProgress() {
        LottieComposition component = this.composition;
        if (component == null) {
            return 0.0f;
        }
        // Computed only once, so later changes to the composition's frames are not reflected.
        if (this.startProgress == Float.MIN_VALUE) {
            float rootFrame = component.getStartFrame();
            // Example: start frame 0, end frame 100 and startFrame 25 give 0.25. Equal start and
            // end frames divide by zero, and the infinite or NaN result stays cached.
            this.startProgress = (this.startFrame - rootFrame) / (component.getEndFrame() - rootFrame);
        }
        return this.startProgress;
    }

    /**
     * True only when none of the three interpolators is set, as the single-value and
     * two-value constructors leave them.
     */
    public final boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    public final float getEndProgress() {
        LottieComposition component = this.composition;
        if (component == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Calling getStartProgress here also fills its cache, so the end fraction is built
                // on the same start fraction.
                float startProgress = getStartProgress();
                // Example: start frame 0, end frame 100, startFrame 25 and endFrame 75 add 0.5 to
                // 0.25, giving 0.75.
                float endProgress = (this.endFrame.floatValue() - this.startFrame) / (component.getEndFrame() - component.getStartFrame());
                this.endProgress = startProgress + endProgress;
            }
        }
        return this.endProgress;
    }

    @Override
    public final String toString() {
        // Each text fragment comes from StringDecoder.removeMarkers. Values are joined by string
        // concatenation, so null fields print as null.
        return StringDecoder.removeMarkers("Key(fra)me{*sta+rtV,alu-e=") + this.startValue + StringDecoder.removeMarkers(", e(ndV)alu*e=") + this.endValue + StringDecoder.removeMarkers(", s(tar)tFr*ame+=") + this.startFrame + StringDecoder.removeMarkers(", e(ndF)ram*e=") + this.endFrame + StringDecoder.removeMarkers(", i(nte)rpo*lat+or=") + this.interpolator + '}';
    }
}
