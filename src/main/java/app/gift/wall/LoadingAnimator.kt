/*
 * Lifecycle observer that plays a looping animation on one view. ON_CREATE builds a seven-step
 * sequence of ObjectAnimators and hooks PulseUpdateListener onto an endless ValueAnimator ticker.
 * ON_RESUME starts the ticker and ON_PAUSE pauses it. ON_DESTROY cancels both animators and
 * detaches their listeners, so the observer must be registered with a lifecycle before any of this
 * runs.
 */
package app.gift.wall

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.text.AppHelper

internal class LoadingAnimator constructor(
  val view: View
) : LifecycleObserver {

  val sequenceSet: AnimatorSet by lazy {
    AnimatorSet()
  }

  // Endless ticker whose updates drive the rotation sequence
  val loopAnimator: ValueAnimator by lazy {
    // The ticker counts 0 to 33 linearly over 890 ms and repeats forever.
    ValueAnimator.ofInt(0, 33).also {
      it.repeatCount = android.animation.ValueAnimator.INFINITE
      it.interpolator = LinearInterpolator()
      it.duration = 890
    }
  }

  var active = true

  /**
   * Each step animates a float property of the view from one value to another, easing in and out.
   */
  fun createStep(from: Float, to: Float, duration: Long): ObjectAnimator {
    return ObjectAnimator.ofFloat(view, AppHelper.removeMarkers("rot(ati)on"), from, to).also {
      it.duration = duration
      it.interpolator = AccelerateDecelerateInterpolator()
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // The step durations add up to 890 ms (30+100+130+130+170+160+170), the same length as one
    // ticker cycle. The values swing 0→10→-18→11→-17→0, with a hold at 0 at the start and at the
    // end.
    sequenceSet.playSequentially(
        createStep(0f, 0f, 30),
        createStep(0f, 10f, 100),
        createStep(10f, -18f, 130),
        createStep(-18f, 11f, 130),
        createStep(11f, -17f, 170),
        createStep(-17f, 0f, 160),
        createStep(0f, 0f, 170)
    )
    // The listener is added only here, so each ON_CREATE adds one more listener to the same lazy
    // ticker.
    loopAnimator.addUpdateListener(PulseUpdateListener(this))
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    sequenceSet.run {
      cancel()
      // cancel runs before the listeners are removed, so listeners on the set still get its cancel
      // and end callbacks.
      removeAllListeners()
    }
    loopAnimator.run {
      // On the ticker the listeners are removed first, so its cancel fires no callbacks.
      removeAllListeners()
      removeAllUpdateListeners()
      cancel()
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    loopAnimator.pause()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    // This calls start rather than resume, so a paused ticker begins again from its first value
    // instead of going on from where it paused.
    if (!loopAnimator.isRunning || loopAnimator.isRunning && loopAnimator.isPaused) {
      loopAnimator.start()
    }
  }
}
