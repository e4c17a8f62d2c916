package reporter

import android.os.ConditionVariable
import logupload.LogUploadConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Uploads statistics log lines: they are queued and posted, one batch at a time, to the configured
 * host and path.
 */
class LogReporter private constructor() {
    @Volatile
    var config: LogUploadConfig? = null

    private val queue = ConcurrentLinkedQueue<String>()
    private val client by lazy {
        val builder = OkHttpClient.Builder()
        config?.interceptor?.let { builder.addInterceptor(it) }
        builder.build()
    }

    /** Queues one log line for the next upload. */
    fun add(line: String) {
        queue.add(line)
    }

    /**
     * Posts the queued lines once the config is set; lines of a failed upload are queued again.
     * Returns the number of lines sent.
     */
    fun upload(): Int {
        initLock.block()
        val current = config ?: return 0
        val host = current.host ?: return 0
        val lines = ArrayList<String>()
        while (true) {
            lines.add(queue.poll() ?: break)
        }
        if (lines.isEmpty()) {
            return 0
        }
        var attempt = 0
        while (true) {
            try {
                val request = Request.Builder()
                    .url(host.trimEnd('/') + "/" + (current.path ?: "").trimStart('/'))
                    .post(lines.joinToString("\n").toRequestBody("text/plain".toMediaType()))
                current.headers?.forEach { (name, value) -> request.header(name, value) }
                client.newCall(request.build()).execute().use { response ->
                    if (response.isSuccessful) {
                        return lines.size
                    }
                }
            } catch (e: Exception) {
            }
            if (++attempt > current.retryCount) {
                queue.addAll(lines)
                return 0
            }
        }
    }

    /** Holds the process's reporter. */
    class Holder {
        companion object {
            @JvmField
            val instance = LogReporter()
        }
    }

    companion object {
        @Volatile
        @JvmField
        var initialized: Boolean = false

        /** Opened once the reporter has its config. */
        @JvmField
        val initLock = ConditionVariable()
    }
}
