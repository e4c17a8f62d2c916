package app.frame

import android.os.SystemClock

/**
 * Times the processing of each frame between [begin] and [end] for a stream of the given pixel
 * format. A frame that costs more than twice the mean of the frames before it is jank: the
 * [listener] gets the jank count so far, that frame's cost in milliseconds and the number of
 * frames timed.
 */
class FrameProcessor(val pixelFormat: Int) {

    /**
     * Told about each janky frame.
     */
    interface Listener {
        fun onReport(i: Int, i2: Long, i3: Long)
    }

    var listener: Listener? = null

    var startNanos = 0L
    var frames = 0L
    var totalNanos = 0L
    var jankCount = 0

    fun begin() {
        startNanos = SystemClock.elapsedRealtimeNanos()
    }

    fun end() {
        val cost = SystemClock.elapsedRealtimeNanos() - startNanos
        if (frames > 0 && cost > 2 * (totalNanos / frames)) {
            jankCount++
            listener?.onReport(jankCount, cost / 1_000_000L, frames + 1)
        }
        frames++
        totalNanos += cost
    }
}
