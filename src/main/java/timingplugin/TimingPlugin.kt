package timingplugin

import android.os.Handler
import android.os.Looper
import eye.GoldenEye
import timing.TimingOptions

/**
 * Monitor plugin that samples the heap and the thread count after the start delay and then at
 * every interval.
 */
class TimingPlugin(val options: TimingOptions, val debug: Boolean) : GoldenEye.Plugin() {
    private val handler = Handler(Looper.getMainLooper())

    private val sample = object : Runnable {
        override fun run() {
            val runtime = Runtime.getRuntime()
            report("heap=" + (runtime.totalMemory() - runtime.freeMemory()) + " threads=" + Thread.activeCount())
            if (options.intervalMillis > 0L) {
                handler.postDelayed(this, options.intervalMillis)
            }
        }
    }

    override fun onStart() {
        handler.postDelayed(sample, options.startDelayMillis)
    }
}
