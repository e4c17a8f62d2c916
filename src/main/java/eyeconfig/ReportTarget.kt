package eyeconfig

/**
 * Where the monitor sends its reports: the report host and the key of this app there.
 */
class ReportTarget(val host: String, val appKey: String)
