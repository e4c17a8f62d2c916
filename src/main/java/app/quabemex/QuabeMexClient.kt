/*
 * Turns a GetQuabeMexRequest into a network call and exposes the reply as a cold Flow. Each
 * collection sends one request and emits at most one ApiResponse<PromoBanner>. The request is
 * encoded with its Wire adapter and handed to the NetClient obtained from Services, and the
 * coroutine suspends until the client's callback resumes it. Successful bodies are decoded into
 * PromoBanner, failures go to ErrorBus, and cancelling the collector cancels the underlying call.
 */
package app.quabemex

import app.error.ErrorBus
import app.filter.AppLog
import app.filter.LogConstants
import app.locator.Services
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class QuabeMexClient(
    private val appKey: String,
    private val appId: String,
    private val channel: String,
    private val config: RequestOptions
) : QuabeMexApi {
    /**
     * When options is null, the RequestOptions given to the constructor are used. The values
     * timeout, cachePolicy and tag pass straight through to sendRequest.
     */
    override fun fetchQuabeMex(request: GetQuabeMexRequest, requestMode: Int, options: RequestOptions?, timeout: Long?, cachePolicy: CachePolicy?, tag: String?): Flow<ApiResponse<PromoBanner>> = flow {
        if (LogConstants.enabled) {
            AppLog.logInfo(StringDecoder.decode("Mal(l"), StringDecoder.decode("Get(Mal)lIn*fo +req,ues-ted.: ") + request)
            // Adapters are registered with AdapterRegistry only while logging is enabled.
            AdapterRegistry.register(appKey, StringDecoder.decode("Mal(l.G)etM*all+Inf,o"), GetQuabeMexRequest.ADAPTER, PromoBanner.ADAPTER)
        }
        // The client is looked up again on every collection rather than held by this class.
        val client = Services.get(NetClient::class.java)
        val wireReq = request.encode()
        val wireResp = suspendCancellableCoroutine<ApiResponse<PromoBanner>> { cont ->
            // The parameter after the request bytes is left at its default value
            val call = client.sendRequest(appId, channel, options ?: config, appKey, StringDecoder.decode("Mal(l.G)etM*all+Inf,o"), requestMode, wireReq, timeoutMillis = timeout, cacheType = cachePolicy, traceId = tag) { response ->
                if (response.isSuccess) {
                    val bytes = response.body
                    // A decode failure resumes the coroutine with that exception. The labelled
                    // return then leaves the callback so the success resume below cannot run a
                    // second time.
                    val payload = try {
                        if (bytes != null) PromoBanner.ADAPTER.decode(bytes) else null
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // A missing body becomes a default PromoBanner() instead of null, so a
                    // successful call always emits a non-null payload along with the headers,
                    // server time and sequence id.
                    cont.resume(ApiResponse(payload ?: PromoBanner(), response.headers, response.serverTime, response.seqId))
                    if (LogConstants.enabled) AppLog.logInfo(StringDecoder.decode("Mal(l"), StringDecoder.decode("Get(Mal)lIn*fo +res,pon-se:. ") + payload)
                } else {
                    AppLog.logError(StringDecoder.decode("Mal(l"), StringDecoder.decode("Get(Mal)lIn*fo +res,pon-se:. ") + response)
                    // The continuation goes to ErrorBus along with the exception. This callback
                    // never resumes it on a failed response.
                    ErrorBus.dispatch(
                        NetException(
                            response.netCode,
                            response.netMessage,
                            response.code,
                            response.message,
                            response.headers,
                            response.body,
                            response.seqId
                        ),
                        cont
                    )
                }
            }
            // Cancelling the collecting coroutine logs a warning and cancels the handle that
            // sendRequest returned.
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Mal(l"), StringDecoder.decode("Get(Mal)lIn*fo +was, ca-nce.led"))
                call.cancel(null)
            }
        }
        // This is reached only after the callback has resumed the continuation with a value.
        emit(wireResp)
    }
}
