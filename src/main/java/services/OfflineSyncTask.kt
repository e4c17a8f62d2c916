package services

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import util.AppLoggerBase
import kotlin.coroutines.Continuation

/**
 * Coroutine body that asks the resource service for the offline resource list (primary path) when
 * offline resources are enabled, and logs what it answered.
 */
class OfflineSyncTask(val config: OfflineConfig, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!config.enabled) {
            return
        }
        val host = config.host ?: return
        val url = host.trimEnd('/') + "/" + (config.primaryPath ?: "").trimStart('/')
        try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                AppLoggerBase.log("OfflineSync", "resources " + response.code + " " + (response.body?.string()?.length ?: 0))
            }
        } catch (e: Exception) {
            AppLoggerBase.e("OfflineSync", e.toString(), e)
        }
    }
}
