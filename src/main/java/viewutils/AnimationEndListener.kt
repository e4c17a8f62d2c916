package viewutils

import android.view.animation.Animation

/**
 * A view animation listener that runs [onEnd] once the animation ends; start and repeat are not
 * followed. Worked out from GiftPanelView, which hides the floating gift banner with it
 * (`setAnimationListener(AnimationEndListener { ... })`, setting the view GONE when the slide-out
 * ends).
 */
class AnimationEndListener(private val onEnd: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        onEnd()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
