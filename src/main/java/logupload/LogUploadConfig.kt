package logupload

import okhttp3.Interceptor
import java.util.concurrent.ExecutorService

/**
 * Settings of the statistics log upload: the host and path it posts to, headers, retries,
 * batching and how often it uploads.
 */
class LogUploadConfig {
    var host: String? = null
    var path: String? = null
    var uploadInterval: Int = 30
    var debug: Boolean = false
    var encrypted: Boolean = false
    var headers: Map<String, String>? = null
    var retryCount: Int = 0
    var interceptor: Interceptor? = null
    var wifiOnly: Boolean = false
    var executor: ExecutorService? = null
    var logEnabled: Boolean = false
    var immediate: Boolean = false
    var batchEnabled: Boolean = false

    /** Collects the upload settings before they are copied into a [LogUploadConfig]. */
    class Builder {
        var host: String? = null
        var path: String? = null
        var encrypted: Boolean = false
        var batchEnabled: Boolean = false
        var retryCount: Int = 0
        var headers: Map<String, String>? = null
        var interceptor: Interceptor? = null
        var uploadInterval: Int = 30
    }
}
