package app.report2

import app.proxy.ProxyConfig
import okhttp3.OkHttpClient

/**
 * Settings of the log report: the app's id and signing token towards the report host, the host and
 * path the reports are posted to, whether reports are sent, encrypted and batched (a timer every
 * [seconds], at most [maxSize] entries a batch), the parameters every report carries, the proxy and
 * HTTP client it sends through and whether crashes are reported. LaunchHelper.initLogConfig copies
 * a [Builder] into one field by field and hands it to DeviceInfoCollector.netConfig, which the
 * report timer and crash watch read back.
 */
class NetConfig {
    var appId: String = ""
    var token: String = ""
    var enable: Boolean = false
    var encrypt: Boolean = false
    var seconds: Int = 0
    var maxSize: Int = 0
    var host: String = ""
    var path: String = ""
    var reportConfig: ReportConfig = ReportConfig()
    var proxyConfig: ProxyConfig? = null
    var commonParams: List<String> = emptyList()
    var debug: Boolean = false
    var client: OkHttpClient? = null
    var crash: Boolean = false

    /** Collects the report settings before they are copied into a [NetConfig]. */
    class Builder {
        var token: String = ""
        var enable: Boolean = false
        var seconds: Int = 0
        var maxSize: Int = 0
        var reportHost: String = ""
        var reportPath: String = ""
        var proxyConfig: ProxyConfig? = null
        var commonParams: List<String> = emptyList()
        var encrypt: Boolean = false
        var debug: Boolean = false
        var crash: Boolean = false
        var reportConfig: ReportConfig = ReportConfig()
    }
}
