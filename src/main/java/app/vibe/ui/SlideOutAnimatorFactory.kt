/*
 * Builds a new linear animator that moves the notification view's translationY from minus its
 * measured height to slideDistance, over the view's animDuration.
 */
package app.vibe.ui

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import app.text.AppHelper
import com.alnera.video.vibe.internal.widget.NotificationInnerView

internal class SlideOutAnimatorFactory(private val notificationView: NotificationInnerView) : () -> ObjectAnimator {

    override fun invoke(): ObjectAnimator {

        val view = notificationView

        // measuredHeight is 0 before the view is measured, so the animation would then start at 0.
        val animator = ObjectAnimator.ofFloat(
            view,
            AppHelper.removeMarkers("tra(nsl)ati*onY"),
            -view.measuredHeight.toFloat(),
            NotificationInnerView.slideDistance(view)
        )

        animator.duration = view.animDuration
        animator.interpolator = LinearInterpolator()

        return animator

    }

}
