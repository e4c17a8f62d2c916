package activatorimpl

import activationconfig.ActivationConfig
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.alnera.lib.ralratia.RalraTia
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the device activation: asks the activation host for a device id (primary path) and hands the
 * answer to the config's callback; it retries when the network comes back.
 */
class ActivationImpl {
    /** The config the activation runs with. */
    var config: ActivationConfig? = null

    /** The application context, taken from RalraTia once the application is attached. */
    val context: Lazy<Context?> = lazy { RalraTia.get().application() }

    private val running = AtomicBoolean(false)
    private val activated = AtomicBoolean(false)
    private val client by lazy { OkHttpClient() }

    /** Restarts the activation when a network becomes available and no activation succeeded yet. */
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (!activated.get()) {
                start()
            }
        }
    }

    /** Sends the activation request once at a time; does nothing when the config is missing or disabled. */
    fun start() {
        val current = config ?: return
        val host = current.host ?: return
        val path = current.primaryPath ?: return
        if (!current.enabled && !current.selfActivation) {
            return
        }
        if (!running.compareAndSet(false, true)) {
            return
        }
        val task = Runnable {
            try {
                val body = FormBody.Builder()
                current.appId?.let { body.add("app_id", it) }
                current.channel?.let { body.add("channel", it) }
                current.channelName?.let { body.add("channel_name", it) }
                current.attributionToken?.let { body.add("attribution_token", it) }
                current.extraParams?.forEach { (key, value) -> body.add(key, value) }
                val request = Request.Builder().url(host.trimEnd('/') + "/" + path.trimStart('/')).post(body.build()).build()
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        activated.set(true)
                        current.callback?.onActivated(response.body?.string())
                    }
                }
            } catch (e: Exception) {
                if (current.debug || current.verbose) {
                    Log.w(TAG, e)
                }
            } finally {
                running.set(false)
            }
        }
        val executor = current.executor
        if (executor != null) executor.execute(task) else Executors.newSingleThreadExecutor().also { it.execute(task); it.shutdown() }
    }

    private companion object {
        const val TAG = "ActivationImpl"
    }
}
