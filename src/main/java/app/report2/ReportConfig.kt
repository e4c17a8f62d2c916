/*
 * Reporting settings: a switch, two accept-all filters, and two sizes.
 */
package app.report2

import okhttp3.HttpUrl

class ReportConfig {
    var enabled = false
    var urlFilter: (HttpUrl) -> Boolean = { true }
    val pairFilter: (String, String) -> Boolean = { _, _ -> true }
    var queueSize: Int = 10
    var batchSize: Int = 5
}
