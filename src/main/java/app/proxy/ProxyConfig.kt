package app.proxy

/**
 * The proxy the log report is sent through (LaunchHelper.initLogConfig hands it to the report's
 * NetConfig); [host] empty means no proxy.
 */
class ProxyConfig {
    var host: String = ""
}
