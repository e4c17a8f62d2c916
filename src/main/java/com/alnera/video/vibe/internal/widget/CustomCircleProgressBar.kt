package com.alnera.video.vibe.internal.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Round progress bar of the voice-record dialog: draws [progress] (0 to 100) as an arc and, from
 * [startProgress], animates it from [progressValue] up to [maxProgress] over [duration] ms.
 */
class CustomCircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var progress = 0f
    var progressValue = 0f
    var maxProgress = 100f
    var duration = 0L
    var progressAnimator: ValueAnimator? = null
    var maxTimeListener: (() -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = Color.RED
    }
    private val arcBounds = RectF()

    /** Starts the fill from progressValue; a run still going is cancelled first. */
    fun startProgress() {
        progressAnimator?.cancel()
        progress = progressValue
        progressAnimator = ValueAnimator.ofFloat(progressValue, maxProgress).apply {
            duration = if (maxProgress > 0f) {
                (this@CustomCircleProgressBar.duration * (maxProgress - progressValue) / maxProgress).toLong()
            } else {
                0L
            }
            interpolator = LinearInterpolator()
            addUpdateListener(CircleProgressUpdateListener(this@CustomCircleProgressBar))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2f
        arcBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, paint)
    }

    /**
     * Marks a listener built for the bar's full-progress (max record time) moment, as
     * RecordProgressListener is; the bar itself calls [maxTimeListener]. It declares no members:
     * its one implementer names none.
     */
    interface MaxTimeListener
}
