/*
 * Computes a fling's duration and end position from a spline deceleration model. A static block
 * samples the spline into SPLINE_POSITION and normalizes deceleration so that it returns 1 for
 * input 1. Each instance takes its deceleration from screen density and the platform scroll
 * friction. startScroll records a vertical move of fixed length. fling first adds any
 * still-running velocity that points the same way, then derives a duration and a final Y clamped
 * to 0 through Integer.MAX_VALUE, with X pinned to 0. Both methods only store state, and nothing
 * here moves the current position forward.
 */
package app.fling;

import app.format.StringUtils;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Simplified scroller that computes the duration and end position of a fling
 * from a spline deceleration curve.
 */
public final class FlingScroller {

    /**
     * Equals ln(0.75)/ln(0.9), about 2.73; fling uses it in the exponents 1/(DECELERATION_RATE -
     * 1) and DECELERATION_RATE/(DECELERATION_RATE - 1).
     */
    public static final float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));

    /**
     * Distance scale in fling: both the duration and the distance come from totalDistance /
     * FLING_LIMIT.
     */
    public static final float FLING_LIMIT = 800.0f;

    public static final float INFLEXION = 0.4f;

    public static final float ONE_MINUS_INFLEXION = 1.0f - INFLEXION;

    public static final float[] SPLINE_POSITION;

    public static final float SPLINE_SCALE = 8.0f;

    /**
     * Starts at 1 so that the static block's call to deceleration(1) returns the raw value, whose
     * reciprocal then becomes this factor.
     */
    public static float splineNorm = 1.0f;

    // 0 = startScroll, 1 = fling
    public int mMode;
    public boolean mFinished = true;
    public int mDuration;
    public long mStartTime;
    public int mStartX;
    public int mCurrY;
    public int mFinalX;
    public int mFinalY;
    public float mDeltaX;
    public float mDeltaY;
    public float mVelocityFactor;
    public float mCurrentVelocity;
    public int mMinX;
    public int mMaxX;
    public int mMinY;
    public int mMaxY;

    public final Interpolator mInterpolator;

    public final float mDeceleration;

    public final boolean mEnabled;

    static {

        SPLINE_POSITION = new float[101];

        // Binary search for each sample; the lower bound carries over between samples.
        float start = 0.0f;
        float y_max;

        // For each x from 0 to 1 in steps of 0.01, it bisects p until the curve's x-coordinate tp
        // is within 1e-5 of x and stores the matching y; x only grows, so the previous p stays a
        // valid lower bound.
        for (int i = 0; i <= 100; i++) {

            float x = i / 100.0f;

            float end = 1.0f;

            while (true) {
                float p = start + (end - start) / 2.0f;
                float p3 = 3.0f * p * (1.0f - p);
                float tp = (ONE_MINUS_INFLEXION * p + (1.0f - p) * INFLEXION) * p3 + (p * p * p);

                if (Math.abs(tp - x) < 1.0E-5) {
                    y_max = p3 + (p * p * p);
                    break;
                } else {
                    if (tp > x) {
                        end = p;
                    } else {
                        start = p;
                    }
                }

            }

            SPLINE_POSITION[i] = y_max;

        }

        // The last sample is set to exactly 1, which removes the bisection error at the end.
        SPLINE_POSITION[100] = 1.0f;

        splineNorm = 1.0f / deceleration(1.0f);
    }


    /**
     * With x = 8p, it uses x - (1 - e^-x) below 1; from 1 upward it passes e^(1-x) and the two
     * constants to StringUtils.scaleAndOffset. Either result is scaled by splineNorm.
     */
    public static float deceleration(float p) {
        float x = SPLINE_SCALE * p;

        if (x < 1.0f) {
            x = x - (1.0f - (float) Math.exp(-x));
        } else {
            x = StringUtils.scaleAndOffset(1.0f, (float) Math.exp(1.0f - x),
                    0.63212055f, 0.36787945f);
        }

        return splineNorm * x;
    }


    public FlingScroller(Context context, DecelerateInterpolator interpolator) {

        mInterpolator = interpolator;

        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // density * 160 gives pixels per inch, and the deceleration scales with both that and the
        // platform scroll friction.
        mDeceleration = 386.0878f * ppi * ViewConfiguration.getScrollFriction() ;

        mEnabled = true;
    }


    public final void startScroll(int dy, int duration) {
        mMode = 0;
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = 0;
        mCurrY = 0;
        mFinalX = 0;

        mFinalY = dy;

        mDeltaX = 0;
        mDeltaY = dy;
        // Reciprocal of the duration kept for timing; a duration of 0 makes it Infinity.
        mVelocityFactor = 1.0f / (float) mDuration;
    }


    public final void fling(int startY, int velocityY) {


        // Only vertical flings are handled: the X velocity starts at 0, and mFinalX is clamped to
        // 0 below.
        int velocityX = 0;

        // While an earlier motion is still running, its current speed is estimated from the
        // elapsed time and split along the old direction. It is added only when the signs on both
        // axes match the new velocity.
        if (mEnabled && !mFinished) {
            float elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
            float oldVel = mCurrentVelocity - mDeceleration * elapsed / 2000.0f;

            float dx = (mFinalX - mStartX);
            float dy = (mFinalY - mCurrY);
            float hyp = (float) Math.sqrt(dy * dy + dx * dx);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mMode = 1;
        mFinished = false;

        mCurrentVelocity = (float) Math.sqrt(velocityY * velocityY + velocityX * velocityX);

        final float totalDistance =
                INFLEXION * mCurrentVelocity;
        // l is ln(0.4 * speed / 800); a speed of 0 makes l negative infinity, so both the duration
        // and the distance come out as 0.
        final double l = Math.log(totalDistance / FLING_LIMIT);

        // Example: a speed of 2000 gives totalDistance 800 and l = 0, so the duration is 1000 ms
        // and totalDistance2 is 800 px.
        mDuration = (int) (1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = 0;
        mCurrY = startY;

        final float coeffX = mCurrentVelocity == 0 ? 1.0f : velocityX / mCurrentVelocity;
        final float coeffY = mCurrentVelocity == 0 ? 1.0f : velocityY / mCurrentVelocity;

        int totalDistance2 = (int) (Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0)
                * l) * FLING_LIMIT);

        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        // Y is bounded only below by 0, so a negative end position is clamped to 0.
        mMaxY = Integer.MAX_VALUE;

        mFinalX = Math.round(totalDistance2 * coeffX);
        // Pin to mMinX <= mFinalX <= mMaxX
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);

        // coeffY carries the sign of the velocity, and the travel is offset from startY.
        mFinalY = Math.round(totalDistance2 * coeffY) + startY;
        // Pin to mMinY <= mFinalY <= mMaxY
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);

    }


}
