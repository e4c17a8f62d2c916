package app.remoteconfig.source

import app.global.GlobalState
import app.remoteconfig.RemoteConfigSource
import app.text.removeMarkers
import logging2.DomainLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 远端配置源，通过 HTTP 拉取配置内容
 */
class ConfigHttpClient() : RemoteConfigSource {
    private var client: OkHttpClient? = null
    private val providerName = "Clo(udf)lar*e".removeMarkers()
    private var lastUpdated: Long = System.currentTimeMillis()
    /**
     * Read once on first use, so later changes to the repo config are not seen. Empty means not
     * available.
     */
    private val urlHolder = lazy { GlobalState.store.repoConfig?.url ?: "".removeMarkers() }

    override fun getTimestamp(): Long = lastUpdated
    override fun isAvailable() = urlHolder.value.isNotEmpty()
    override fun getName() = providerName

    override fun initialize() {
        client = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        DomainLogger.debug(this.tag, "ini(t s)ucc*ess".removeMarkers())
    }

    /**
     * Suspends until the callback resumes. The request is enqueued only if initialize() has set
     * the client.
     */
    override suspend fun fetchValue(): String? = suspendCoroutine { cont ->
        client?.newCall(Request.Builder().get().url(urlHolder.value).build())
            ?.enqueue(ConfigCallback(cont, this))
    }

    class ConfigCallback(
        private val cont: Continuation<String?>,
        private val owner: ConfigHttpClient
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // An IO failure is rethrown from fetchValue in the suspended caller.
            cont.resumeWithException(e)
            DomainLogger.error(owner.tag, "get( da)ta *fai+lur,e: ".removeMarkers() + e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            runCatching {
                response.body?.string()?.let { data ->
                    owner.lastUpdated = System.currentTimeMillis()
                    cont.resume(data)
                } ?: cont.resumeWithException(RuntimeException("dat(a e)rro*r".removeMarkers()))
            }.getOrElse {
                // Errors while reading the body reach the caller instead of being lost on the
                // callback thread.
                cont.resumeWithException(it)
            }
        }
    }
}
