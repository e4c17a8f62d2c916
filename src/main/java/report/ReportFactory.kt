package report

import app.api4.ParamsBuilder
import app.statistics.ReportBuilder

/**
 * Creates the statistics report builder for an action.
 */
object ReportFactory {

    @JvmStatic
    fun create(action: String): ParamsBuilder = ReportBuilder(action, null)
}
