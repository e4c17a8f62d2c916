package display

import app.view.util.ScreenMetrics

/**
 * The screen's size in pixels, read from ScreenMetrics.
 */
object ScreenSize {
    @JvmStatic
    val width: Int
        get() = ScreenMetrics.screenWidth

    @JvmStatic
    val height: Int
        get() = ScreenMetrics.screenHeight
}
