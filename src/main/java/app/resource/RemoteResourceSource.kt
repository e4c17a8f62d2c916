/*
 * Turns callback-based calls on the NetClient service into cold flows that each emit one
 * ApiResponse per collection. Both methods follow the same path: optional logging and adapter
 * registration, then a sendRequest built from the constructor's scope, channel and cacheKey, then
 * a callback that decodes the body and resumes a suspended coroutine. Failed responses are logged
 * and handed, together with the continuation, to ErrorBus. Cancelling the collector cancels the
 * in-flight call.
 */
package app.resource

import app.net.NetClient
import app.error.ErrorBus
import app.filter.AppLog
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RemoteResourceSource(
    private val cacheKey: String,
    private val scope: String,
    private val channel: String,
    private val fallbackPolicy: RequestOptions
) : FeedService {
    /**
     * The priority argument is forwarded as timeoutMillis, cachePolicy as cacheType, and
     * requestTag as traceId. A null options value falls back to the constructor's fallbackPolicy.
     */
    override fun streamGifts(
        req: ListResourceRequest,
        commandId: Int,
        options: RequestOptions?,
        priority: Long?,
        cachePolicy: CachePolicy?,
        requestTag: String?
    ): Flow<ApiResponse<ResourceBundle>> = flow {
        // Because flow is cold, each collection sends a new request, suspends until the callback
        // resumes it, and then emits exactly one value.
        val resp = suspendCancellableCoroutine<ApiResponse<ResourceBundle>> { cont ->
            if (LogConstants.enabled) {
                AppLog.info(StringDecoder.decode("Res(our)ce"), StringDecoder.decode("Lis(t r)equ*est+ed:, ") + req)
                // The request and response adapters are registered only while logging is enabled;
                // with logging off, this source never registers them.
                AdapterRegistry.register(
                    cacheKey,
                    StringDecoder.decode("Res(our)ce.*Lis+t"),
                    ListResourceRequest.ADAPTER,
                    ResourceBundle.ADAPTER
                )
            }
            val call =
                Services.require(NetClient::class.java).sendRequest(
                    scope,
                    channel,
                    options ?: fallbackPolicy,
                    cacheKey,
                    StringDecoder.decode("Res(our)ce.*Lis+t"),
                    commandId,
                    req.encode(),
                    timeoutMillis = priority,
                    cacheType = cachePolicy,
                    traceId = requestTag
                ) { response ->
                    if (response.isSuccess) {
                        // A null body yields null here, which becomes an empty ResourceBundle
                        // further down instead of an error.
                        val bundleValue = try {
                            response.body?.let { bodyBytes ->
                                ResourceBundle.ADAPTER.decode(bodyBytes)
                            }
                        } catch (e: Exception) {
                            // A body that fails to decode surfaces as that exception to the flow's
                            // collector. The early return stops the callback from also reaching
                            // the success resume, since a continuation can be resumed only once.
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // The decoded value is wrapped with the raw response's headers, serverTime
                        // and seqId.
                        cont.resume(
                            ApiResponse(
                                bundleValue ?: ResourceBundle(),
                                response.headers,
                                response.serverTime,
                                response.seqId
                            )
                        )
                        // Logging runs after the resume, so the collector may already be handling
                        // the value.
                        if (LogConstants.enabled) {
                            AppLog.info(
                                StringDecoder.decode("Res(our)ce"),
                                StringDecoder.decode("Lis(t r)esp*ons+e: ") + bundleValue
                            )
                        }
                    } else {
                        AppLog.error(
                            StringDecoder.decode("Res(our)ce"),
                            StringDecoder.decode("Lis(t r)esp*ons+e: ") + response
                        )
                        // This branch never resumes cont itself, so the coroutine stays suspended
                        // until ErrorBus.dispatch acts on the continuation or the collector is
                        // cancelled.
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
            // This handler is attached after sendRequest has returned its call handle, because it
            // needs that handle to cancel the network request when the collector's coroutine is
            // cancelled.
            cont.invokeOnCancellation {
                AppLog.warn(StringDecoder.decode("Res(our)ce"), StringDecoder.decode("Lis(t w)as *can+cel,ed"))
                call.cancel()
            }
        }
        // Emission happens outside suspendCancellableCoroutine, once the callback has supplied a
        // result.
        emit(resp)
    }

    /**
     * Same callback-to-flow bridge as streamGifts, sending a ResourceVersion and receiving a
     * ResourceList. An absent body yields an empty ResourceList.
     */
    override fun streamMessages(
        req: ResourceVersion,
        commandId: Int,
        options: RequestOptions?,
        priority: Long?,
        cachePolicy: CachePolicy?,
        requestTag: String?
    ): Flow<ApiResponse<ResourceList>> = flow {
        val resp = suspendCancellableCoroutine<ApiResponse<ResourceList>> { cont ->
            if (LogConstants.enabled) {
                AppLog.info(
                    StringDecoder.decode("Res(our)ce"),
                    StringDecoder.decode("Fet(chA)llR*eso+urc,e r-equ.est/ed:0 ") + req
                )
                // This pair of adapters differs from streamGifts: ResourceVersion for the request
                // and ResourceList for the response. It is registered under this method's own
                // decoded name, which is the same name sendRequest receives below.
                AdapterRegistry.register(
                    cacheKey,
                    StringDecoder.decode("Res(our)ce.*Fet+chA,llR-eso.urc/e"),
                    ResourceVersion.ADAPTER,
                    ResourceList.ADAPTER
                )
            }
            val call =
                Services.require(NetClient::class.java).sendRequest(
                    scope,
                    channel,
                    options ?: fallbackPolicy,
                    cacheKey,
                    StringDecoder.decode("Res(our)ce.*Fet+chA,llR-eso.urc/e"),
                    commandId,
                    req.encode(),
                    timeoutMillis = priority,
                    cacheType = cachePolicy,
                    traceId = requestTag
                ) { response ->
                    if (response.isSuccess) {
                        // The decode is wrapped the same way as in streamGifts. A decoding
                        // exception becomes the flow's failure, and a missing body becomes null.
                        val listValue = try {
                            response.body?.let { bodyBytes ->
                                ResourceList.ADAPTER.decode(bodyBytes)
                            }
                        } catch (e: Exception) {
                            // The return keeps a failed decode from resuming the continuation a
                            // second time.
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        cont.resume(
                            ApiResponse(
                                listValue ?: ResourceList(),
                                response.headers,
                                response.serverTime,
                                response.seqId
                            )
                        )
                        if (LogConstants.enabled) {
                            AppLog.info(
                                StringDecoder.decode("Res(our)ce"),
                                StringDecoder.decode("Fet(chA)llR*eso+urc,e r-esp.ons/e: ") + listValue
                            )
                        }
                    } else {
                        AppLog.error(
                            StringDecoder.decode("Res(our)ce"),
                            StringDecoder.decode("Fet(chA)llR*eso+urc,e r-esp.ons/e: ") + response
                        )
                        // As in streamGifts, the outcome of the error path is left to
                        // ErrorBus.dispatch, which receives the continuation.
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
            // A cancelled collection logs a warning and cancels the pending network call.
            cont.invokeOnCancellation {
                AppLog.warn(
                    StringDecoder.decode("Res(our)ce"),
                    StringDecoder.decode("Fet(chA)llR*eso+urc,e w-as .can/cel0ed")
                )
                call.cancel()
            }
        }
        // This is the single emission, after which the flow completes.
        emit(resp)
    }
}
