package reporting

import reporter.LogReporter
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The [ReportService]: uploads the queued statistics lines through [LogReporter] at the configured
 * interval.
 */
class LogReportService : ReportService {
    private var scheduler: ScheduledExecutorService? = null

    @Synchronized
    override fun start() {
        if (scheduler != null) {
            return
        }
        val reporter = LogReporter.Holder.instance
        val interval = (reporter.config?.uploadInterval ?: 30).toLong().coerceAtLeast(1L)
        scheduler = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleWithFixedDelay({ reporter.upload() }, interval, interval, TimeUnit.SECONDS)
        }
    }
}
