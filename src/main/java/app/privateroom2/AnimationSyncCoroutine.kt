/*
 * Ties one volume flow to an animation view and an image from the opposite side. isLocal picks the
 * local flow, left animation and remote image; otherwise it picks the remote flow, right animation
 * and local image. A repeat listener hides and pauses the animation while both views are visible,
 * and sampled volumes drive animateVideoVisibility.
 */
package app.privateroom2

import android.animation.Animator
import app.audio2.Logger
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample

/**
 * Manages volume sync and animation visibility logic for local/remote views.
 */
suspend fun PrivateRoomFragment2.animationSyncCoroutine(isLocal: Boolean) {
    val volumeFlow: MutableStateFlow<Int> = if (isLocal) {
        this.localVolumeFlow
    } else {
        this.remoteVolumeFlow
    }
    val imageView = if (isLocal) {
        this.remoteImage
    } else {
        this.localImage
    }
    val animationView = if (isLocal) {
        this.leftAnimation
    } else {
        // The chosen animation view must be non-null; the !! throws before any listener is
        // attached.
        this.rightAnimation
    }!!
    animationView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        // Runs on each animation loop. The image view and the animation view must both be visible;
        // only then is the animation hidden and stopped.
        override fun onAnimationRepeat(animation: Animator) {
            if (imageView != null) {
                if (AppUtils.isVisible(imageView)) {
                    if (AppUtils.isVisible(animationView)) {
                        ViewUtils.hide(animationView)
                        animationView.pauseAnimation()
                        Logger.d(
                            AppHelper.removeMarkers("xhs(-pr)iva*teV+ide,o"),
                            AppHelper.removeMarkers("clo(se )ani*m i+sLe,ft:") +
                                (volumeFlow == this@animationSyncCoroutine.localVolumeFlow)
                        )
                    }
                }
            }
        }

    })
    // sample(1000) passes on at most the latest volume per second. Collecting a StateFlow never
    // completes, so this function suspends until its coroutine is cancelled; imageView must be
    // non-null by then.
    volumeFlow.sample(1000)
        .collect { volume ->
            PrivateRoomFragment2.animateVideoVisibility(this, volume, imageView!!, animationView, volumeFlow)
        }
}
