package analyzerplugin

import analyzer.AnalyzerOptions
import eye.GoldenEye

/**
 * Monitor plugin that reports the heap of this process: used, total and maximum bytes.
 */
class AnalyzerPlugin(val options: AnalyzerOptions, val priority: Int) : GoldenEye.Plugin() {
    override fun onStart() {
        if (!options.enabled) {
            return
        }
        val runtime = Runtime.getRuntime()
        val used = runtime.totalMemory() - runtime.freeMemory()
        report("heap used=" + used + " total=" + runtime.totalMemory() + " max=" + runtime.maxMemory())
    }
}
