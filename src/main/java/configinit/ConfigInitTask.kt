package configinit

import com.alnera.lib.cloudconfig.core.ConfigManager
import okhttp3.OkHttpClient
import okhttp3.Request
import remote.CloudConfigOptions
import tasks.TaskQueue

/**
 * Fetches the cloud config from the configured host and path, applies it, tells the callback
 * whether it succeeded, and fetches again after the interval.
 */
class ConfigInitTask(private val options: CloudConfigOptions) : Runnable {
    override fun run() {
        ConfigManager.initialized = true
        var success = false
        val host = options.host
        if (!host.isNullOrEmpty()) {
            try {
                val url = host.trimEnd('/') + "/" + (options.path ?: "").trimStart('/')
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && body != null) {
                        ConfigManager.applyConfig(body)
                        success = true
                    }
                }
            } catch (e: Exception) {
                success = false
            }
        }
        options.callback?.onFetched(success)
        if (options.interval > 0L) {
            TaskQueue.schedule(this, options.interval * 1000L)
        }
    }

    private companion object {
        val client = OkHttpClient()
    }
}
