/*
 * Feeds a ValueAnimator's values into a CustomCircleProgressBar, posting a redraw each frame and
 * calling maxTimeListener when progress reaches exactly 100f.
 */
package com.alnera.video.vibe.internal.widget

import android.animation.ValueAnimator

class CircleProgressUpdateListener(private val progressBar: CustomCircleProgressBar) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        animation ?: return
        // The animator must emit Float values; any other value type throws a ClassCastException
        // here.
        val progress = animation.animatedValue as Float
        progressBar.progress = progress
        progressBar.postInvalidate()
        if (progressBar.progress == 100f) {
            progressBar.maxTimeListener?.invoke()
        }
    }
}
