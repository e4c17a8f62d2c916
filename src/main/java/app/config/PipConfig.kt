package app.config

import core.CoreContext

/**
 * Aspect ratio of the room's picture-in-picture window (PipController.buildPipParams). The PiP
 * window shows the room's full-screen root layout, whose visible rect PipController passes as the
 * source rect hint, and Android wants the ratio to match that hint: so the ratio is the screen's own
 * width to height, limited to the range PictureInPictureParams accepts (100:239 to 239:100).
 */
object PipConfig {
    private const val LIMIT_NUM = 239
    private const val LIMIT_DEN = 100

    val aspectWidth: Int
        get() {
            val (w, h) = screenSize()
            // Wider than 2.39:1 is cut to the widest accepted ratio.
            return if (w * LIMIT_DEN > h * LIMIT_NUM) h * LIMIT_NUM / LIMIT_DEN else w
        }

    val aspectHeight: Int
        get() {
            val (w, h) = screenSize()
            // Taller than 1:2.39 is cut to the tallest accepted ratio.
            return if (h * LIMIT_DEN > w * LIMIT_NUM) w * LIMIT_NUM / LIMIT_DEN else h
        }

    private fun screenSize(): Pair<Int, Int> {
        val metrics = CoreContext.application.resources.displayMetrics
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }
}
