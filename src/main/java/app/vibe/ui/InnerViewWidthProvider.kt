/*
 * Returns the status bar height for the notification view's context as a Float, recomputed on
 * every call.
 */
package app.vibe.ui

import app.empty.AppUtils
import com.alnera.video.vibe.internal.widget.NotificationInnerView

class InnerViewWidthProvider(private val notificationInnerView: NotificationInnerView) : () -> Float {
    override fun invoke() : Float {
        return AppUtils.statusBarHeight(notificationInnerView.context).toFloat()
    }
}
