package app.animation

/**
 * Told when an animation is cancelled or has ended.
 */
interface AnimationCallback {
    fun onAnimationCancel()

    fun onAnimationEnd()
}
