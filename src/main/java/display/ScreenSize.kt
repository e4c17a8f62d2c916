package display

import app.view.util.ScreenMetrics

/**
 * The screen's size in pixels, read from ScreenMetrics.
 */
object ScreenSize {
    @JvmStatic
    val height: Int
        get() = ScreenMetrics.screenHeight
}
