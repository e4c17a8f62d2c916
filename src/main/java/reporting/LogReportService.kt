package reporting

import app.statistics.StatisticsManager

/**
 * The [ReportService]: starts the statistics manager, whose start-up work (old records deleted, the
 * first flush, the periodic report) runs once the statistics runtime has its config.
 */
class LogReportService : ReportService {
    override fun start() {
        StatisticsManager.instance
    }
}
