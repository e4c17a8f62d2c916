package uimonitor

import android.os.Looper
import android.os.SystemClock
import eye.GoldenEye

/**
 * Monitor plugin that times each main-thread message and reports those that take longer than the
 * threshold, at most once per interval.
 */
class UiMonitorPlugin(val options: UiMonitorOptions, val debug: Boolean) : GoldenEye.Plugin() {
    private var dispatchStart = 0L
    private var lastReport = 0L

    override fun onStart() {
        if (!options.enabled) {
            return
        }
        Looper.getMainLooper().setMessageLogging { line ->
            if (line.startsWith(">>>>>")) {
                dispatchStart = SystemClock.uptimeMillis()
            } else if (line.startsWith("<<<<<") && dispatchStart > 0L) {
                val now = SystemClock.uptimeMillis()
                val cost = now - dispatchStart
                if (cost > options.threshold && options.reportEnabled && now - lastReport >= options.interval) {
                    lastReport = now
                    report("main thread message took " + cost + "ms: " + line)
                }
            }
        }
    }
}
