package floatwindow

import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The float window's placement: the layout that hosts it, its view, and whether it is active.
 * TaskRunner2 kind 12 detaches it when the layout it is hosted in goes away.
 */
object FloatWindowManager {
    /** True while the float window is shown in [host]. */
    @JvmField val active = AtomicBoolean(false)

    /** The layout the float window is added to. */
    @JvmField var host: FrameLayout? = null

    /** The float window's view inside [host]. */
    @JvmField var window: View? = null

    fun isHostedIn(layout: FrameLayout): Boolean = host === layout

    /** Removes the window from its host and marks it inactive. */
    fun detach() {
        val view = window
        if (view != null) {
            host?.removeView(view)
        }
        host = null
        window = null
        active.set(false)
    }
}
