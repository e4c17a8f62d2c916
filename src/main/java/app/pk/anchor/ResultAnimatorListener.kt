/*
 * Handles the end of the result icon's pop-in. It shows leftResultIcon for result 1 and records
 * the icon's current screen position. After 2000 ms, it runs ResultMoveRunnable with that position
 * and the container's earlier position.
 */
package app.pk.anchor

import android.animation.Animator
import app.ui.util.ViewUtils

internal class ResultAnimatorListener(
    private val result: Int?,
    private val holder: PkResultHolder,
    private val startLocation: IntArray
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) {
        if (result == 1) {
            ViewUtils.show(holder.leftResultIcon)
        }
        val currentLocation = intArrayOf(0, 0)
        holder.resultIcon.getLocationOnScreen(currentLocation)
        holder.resultIcon.postDelayed(
            ResultMoveRunnable(holder, currentLocation, startLocation),
            2000
        )
    }
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
