package app.report

import report.ReportFactory

/**
 * A diagnostics event for the statistics store: its params, its level (the priority the store
 * files it under) and sampleRate, the share in percent recorded with it. build() gives the send
 * step: it fills the statistics builder for the event name and saves it, which
 * kotlin.jvm.internal.EY_2.a2H runs.
 */
class ReportEvent(val name: String) {

    var level: Int = 0

    var sampleRate: Int = 0

    val params = LinkedHashMap<String, String>()

    fun addParam(key: String, value: String) {
        params[key] = value
    }

    /**
     * Takes a copy of the params, so later addParam calls do not change the built report.
     */
    fun build(): Runnable {
        val values = HashMap(params)
        val priority = level
        val percent = sampleRate
        return Runnable {
            val builder = ReportFactory.create(name)
            builder.setPriority(priority)
            builder.putAll(values)
            // sendWithPercent records the percent and saves the report.
            builder.sendWithPercent(percent)
        }
    }
}
