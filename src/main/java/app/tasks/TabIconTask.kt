package app.tasks

import android.graphics.Typeface
import app.lobby.MainTabsComponent

/**
 * Posted on a main-screen tab's view when the tab is unselected: rewinds its Lottie icon to the first frame and drops the bold title font.
 *
 * kind is kept as the caller passes it (2 for an unselected tab).
 */
class TabIconTask(@JvmField val views: MainTabsComponent.TabViews, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val lottie = views.lottieIcon
        if (lottie.isAnimating) {
            lottie.cancelAnimation()
        }
        lottie.setFrame(0)
        views.titleView.setTypeface(Typeface.DEFAULT)
    }
}
