package startup

import android.os.SystemClock

/**
 * Remembers when the background start-up finished, to measure the time to the first screen.
 */
object LaunchTracker {
    @Volatile
    @JvmField
    var startedAt: Long = 0L

    @JvmStatic
    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }
}
