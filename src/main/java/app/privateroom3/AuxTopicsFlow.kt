/*
 * Sends one PageRequest through NetClient as a suspending call and emits the resulting ApiResponse
 * of PageTopicsResponse to the given FlowCollector. Routing values come from RpcClient, with
 * options taking the place of rpc.config when it is non-null. The network callback resumes the
 * suspended coroutine on success or on a decode failure, and passes unsuccessful responses to
 * ErrorDispatcher. Cancelling the waiting coroutine also cancels the underlying network call.
 */
package app.privateroom3

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.removeMarkers
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds every argument for one request; each invoke builds and sends a fresh request from these
 * fields.
 */
class AuxTopicsFlow(
    private val message: PageRequest,
    private val rpc: RpcClient,
    private val options: RequestOptions?,
    private val type: Int,
    private val requestId: Long?,
    private val cachePolicy: CachePolicy?,
    private val extra: String?,
) : suspend (FlowCollector<@kotlin.jvm.JvmSuppressWildcards ApiResponse<*>>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<ApiResponse<*>>) {
        val flow = p1
        val result = suspendCancellableCoroutine<ApiResponse<PageTopicsResponse>> { cont: CancellableContinuation<ApiResponse<PageTopicsResponse>> ->
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om", "Get(Aux)ili*ary+Top,ics- re.que/ste0d: ".removeMarkers() + message)
                // Adapter registration sits inside the logging check, so the endpoint and method
                // pair is registered with its request and response adapters only when
                // LogConstants.enabled is true.
                AdapterRegistry.register(
                    rpc.endpoint,
                    "Pri(vat)eRo*om.+Get,Aux-ili.ary/Top0ics".removeMarkers(),
                    PageRequest.ADAPTER,
                    PageTopicsResponse.ADAPTER,
                )
            }
            val netClient = Services.requireService(NetClient::class.java)
            // Fields are passed under the parameter names shown, for example rpc.userId as
            // moduleName, rpc.token as requestUrl and requestId as timeoutMillis.
            val callInstance = netClient.sendRequest(
                moduleName = rpc.userId,
                requestUrl = rpc.token,
                rpcRequest = options ?: rpc.config,
                method = rpc.endpoint,
                param = "Pri(vat)eRo*om.+Get,Aux-ili.ary/Top0ics".removeMarkers(),
                rpcReason = type,
                body = message.encode(),
                timeoutMillis = requestId,
                cacheType = cachePolicy,
                traceId = extra,
                callback = { raw: Response2 ->
                    if (raw.isSuccess()) {
                        // Decoding runs only for a successful response; a thrown exception is
                        // delivered into the continuation and return@sendRequest leaves the
                        // callback, so resume is not called a second time.
                        val decoded = try {
                            raw.body?.let { PageTopicsResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A missing body becomes an empty PageTopicsResponse. Headers, server time
                        // and seqId are carried over unchanged from the raw response.
                        cont.resume(ApiResponse(decoded ?: PageTopicsResponse(), raw.headers, raw.serverTime, raw.seqId))
                        if (LogConstants.enabled) {
                            AppLogger.logInfo("Pri(vat)eRo*om", "Get(Aux)ili*ary+Top,ics- re.spo/nse0: ".removeMarkers() + decoded)
                        }
                    } else {
                        AppLogger.logError("Pri(vat)eRo*om", "Get(Aux)ili*ary+Top,ics- re.spo/nse0: ".removeMarkers() + raw)
                        // The continuation goes to ErrorDispatcher as well, so how the caller is
                        // completed on failure is decided there, not in this callback.
                        ErrorDispatcher.dispatch(
                            NetException(
                                netCode = raw.netCode,
                                netMessage = raw.netMessage,
                                code = raw.code,
                                bizMessage = raw.message,
                                toast = raw.headers,
                                extraData = raw.body,
                                seqId = raw.seqId,
                            ),
                            cont,
                        )
                    }
                })
            // Registered after sendRequest returns so callInstance is available; a cancelled
            // coroutine logs a warning and cancels that network call.
            cont.invokeOnCancellation { _ ->
                AppLogger.logWarn("Pri(vat)eRo*om", "Get(Aux)ili*ary+Top,ics- wa.s c/anc0ele1d".removeMarkers())
                callInstance.cancel(null)
            }
        }
        // Reached only after the continuation resumes with a value; a resumed exception is thrown
        // out of suspendCancellableCoroutine instead, and nothing is emitted.
        flow.emit(result)
    }
}
