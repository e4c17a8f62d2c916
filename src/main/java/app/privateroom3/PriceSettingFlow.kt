/*
 * Performs one PriceSettingReq call through NetClient while the coroutine is suspended, then emits
 * the ApiResponse of PriceSettingRsp to the supplied FlowCollector. Connection values are taken
 * from RpcClient, and options is used in place of rpc.config whenever it is non-null. The callback
 * resumes the coroutine on success or on a decode error, and sends unsuccessful responses to
 * ErrorDispatcher with the continuation. Cancelling the coroutine cancels the in-flight call.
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
 * Stores the request message and per-call settings; invoke reads them each time, so one instance
 * can send the same request again.
 */
class PriceSettingFlow(
    private val message: PriceSettingReq,
    private val rpc: RpcClient,
    private val options: RequestOptions?,
    private val type: Int,
    private val requestId: Long?,
    private val cachePolicy: CachePolicy?,
    private val extra: String?,
) : suspend (FlowCollector<@kotlin.jvm.JvmSuppressWildcards ApiResponse<*>>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<ApiResponse<*>>) {
        val flow = p1
        val result = suspendCancellableCoroutine<ApiResponse<PriceSettingRsp>> { cont: CancellableContinuation<ApiResponse<PriceSettingRsp>> ->
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om", "Get(Pri)ceS*ett+ing, re-que.ste/d: ".removeMarkers() + message)
                // The request and response adapters are registered for this endpoint and method
                // only while LogConstants.enabled is true, because registration is nested in the
                // logging check.
                AdapterRegistry.register(
                    rpc.endpoint,
                    "Pri(vat)eRo*om.+Get,Pri-ceS.ett/ing".removeMarkers(),
                    PriceSettingReq.ADAPTER,
                    PriceSettingRsp.ADAPTER,
                )
            }
            val netClient = Services.requireService(NetClient::class.java)
            // Arguments are mapped as written: rpc.userId becomes moduleName, rpc.token becomes
            // requestUrl, type becomes rpcReason and requestId becomes timeoutMillis.
            val callInstance = netClient.sendRequest(
                moduleName = rpc.userId,
                requestUrl = rpc.token,
                rpcRequest = options ?: rpc.config,
                method = rpc.endpoint,
                param = "Pri(vat)eRo*om.+Get,Pri-ceS.ett/ing".removeMarkers(),
                rpcReason = type,
                body = message.encode(),
                timeoutMillis = requestId,
                cacheType = cachePolicy,
                traceId = extra,
                callback = { raw: Response2 ->
                    if (raw.isSuccess()) {
                        // A decode exception resumes the continuation exceptionally, and
                        // return@sendRequest exits the callback so the normal resume after it is
                        // skipped.
                        val decoded = try {
                            raw.body?.let { PriceSettingRsp.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A null body produces a default PriceSettingRsp. The response headers,
                        // server time and seqId pass through into the ApiResponse.
                        cont.resume(ApiResponse(decoded ?: PriceSettingRsp(), raw.headers, raw.serverTime, raw.seqId))
                        if (LogConstants.enabled) {
                            AppLogger.logInfo("Pri(vat)eRo*om", "Get(Pri)ceS*ett+ing, re-spo.nse/: ".removeMarkers() + decoded)
                        }
                    } else {
                        AppLogger.logError("Pri(vat)eRo*om", "Get(Pri)ceS*ett+ing, re-spo.nse/: ".removeMarkers() + raw)
                        // Failure handling is delegated: ErrorDispatcher gets both the
                        // NetException and the continuation and decides how the waiting caller is
                        // completed.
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
            // This hook needs callInstance, so it is attached only after sendRequest; on
            // cancellation it logs a warning and cancels the call.
            cont.invokeOnCancellation { _ ->
                AppLogger.logWarn("Pri(vat)eRo*om", "Get(Pri)ceS*ett+ing, wa-s c.anc/ele0d".removeMarkers())
                callInstance.cancel(null)
            }
        }
        // Emits only when the coroutine resumed with a value; if it resumed with an exception,
        // that exception propagates from the suspension and emit is skipped.
        flow.emit(result)
    }
}
