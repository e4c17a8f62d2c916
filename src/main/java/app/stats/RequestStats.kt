package app.stats

/**
 * One request path's counters in a request-stats report (app.report2.ReportCache): how many of its
 * requests were counted as intranet, foreground or from-cache (app.intercept.TimingReportInterceptor
 * decides which), and how many took 0-200, 201-500, 501-1000, 1001-2000, 2001-5000 or more ms.
 * The batch is sent as a JSON list of these.
 */
class RequestStats {
    var key: String = ""
    var totalCount: Int = 0
    var intranetCount: Int = 0
    var foregroundCount: Int = 0
    var fromCacheCount: Int = 0
    var range0To200Count: Int = 0
    var range201To500Count: Int = 0
    var range501To1000Count: Int = 0
    var range1001To2000Count: Int = 0
    var range2001To5000Count: Int = 0
    var rangeOver5000Count: Int = 0
}
