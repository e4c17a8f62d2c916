package com.alnera.video.vibe.internal.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Animation helpers of the greeting dialog, worked out from their callers: DialogSession.showGreetingDialog
 * (the fade of the pulse and the loop that repeats the pulse while the dialog is up) and
 * GreetingClickListener (the fade-in of the sent state and the pulse of the three cymbal views).
 */
object DialogAnimations {

    /** An alpha animation of [view] from [from] to [to] lasting [duration] ms; not started. */
    @JvmStatic
    fun createFadeAnimator(view: View, from: Float, to: Float, duration: Long): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(duration)

    /**
     * Restarts [set] each time it ends, until the calling coroutine is cancelled or the set is
     * cancelled (GreetingClickListener pauses and cancels it to stop the pulse). A set that is not
     * running is started first.
     */
    suspend fun loop(set: AnimatorSet) {
        while (true) {
            currentCoroutineContext().ensureActive()
            val ended = suspendCancellableCoroutine { cont ->
                val listener = object : AnimatorListenerAdapter() {
                    private var cancelled = false

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        set.removeListener(this)
                        if (cont.isActive) cont.resume(!cancelled)
                    }
                }
                set.addListener(listener)
                cont.invokeOnCancellation { set.removeListener(listener) }
                if (!set.isStarted) set.start()
            }
            if (!ended) return
        }
    }

    /**
     * Makes [view] visible and plays one pulse on it: width and height grow by the greeting pulse's
     * factors (1.07 and 1.26, as in showGreetingDialog) and return, over the same 1000 ms. A null
     * view is skipped.
     */
    @JvmStatic
    fun showAndPulse(view: View?) {
        if (view == null) return
        view.visibility = View.VISIBLE
        val pulse = AnimatorSet()
        pulse.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.07f, 1.0f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.26f, 1.0f)
        )
        pulse.duration = 1000L
        pulse.start()
    }
}
