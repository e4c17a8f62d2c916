package eyehelper

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import util.AppLoggerBase

/**
 * The app heartbeat: every [intervalSeconds] it logs how long the process has been up.
 */
object HeartbeatScheduler {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var intervalSeconds: Long = 30L

    private val startedAt = SystemClock.elapsedRealtime()

    @JvmField
    val task: Runnable = object : Runnable {
        override fun run() {
            AppLoggerBase.log("Heartbeat", "uptime=" + (SystemClock.elapsedRealtime() - startedAt))
            handler.postDelayed(this, intervalSeconds * 1000L)
        }
    }
}
