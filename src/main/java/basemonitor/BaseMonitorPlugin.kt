package basemonitor

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import eye.GoldenEye

/**
 * Monitor plugin that reports the heap when the system asks to trim memory and the used share of
 * the maximum heap is at or above the threshold.
 */
class BaseMonitorPlugin(val options: BaseMonitorOptions) : GoldenEye.Plugin() {
    override fun onStart() {
        eye?.context?.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                check(level)
            }

            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {
                check(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
            }
        })
    }

    private fun check(level: Int) {
        val runtime = Runtime.getRuntime()
        val used = runtime.totalMemory() - runtime.freeMemory()
        val share = used.toFloat() / runtime.maxMemory()
        if (share >= options.threshold || options.debug) {
            report("trim level=" + level + " used=" + used + " max=" + runtime.maxMemory())
        }
    }
}
