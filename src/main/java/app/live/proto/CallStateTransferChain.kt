/*
 * Wraps callback-based network calls as suspend extensions on a FlowCollector. Each method encodes
 * a request message and sends it through the NetClient service, then suspends until the callback
 * fires and emits one ApiResponse into the flow. The only shared state is the four constructor
 * values, which every call forwards to sendRequest. On success the body is decoded with the
 * response adapter, or replaced by an empty default message when absent. A decode error resumes
 * the caller with that exception, a failed response goes to dispatch as a NetException together
 * with the continuation, and cancelling the collecting coroutine cancels the in-flight call.
 */
package app.live.proto

import app.error.ErrorBus.dispatch
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no mutable state; the four properties are fixed at construction and passed unchanged into
 * every sendRequest call, with defaultOptions used whenever a call gives no options.
 */
class CallStateTransferChain(
    val appId: String,
    val appKey: String,
    val baseUrl: String,
    val defaultOptions: RequestOptions
) {

    /**
     * Being both a member and a FlowCollector extension, this needs an instance of the class and a
     * collector as receivers, for example inside with(chain) { flow { ... } }. It emits exactly
     * one value per call or throws. Unlike the two methods below, it logs neither responses nor
     * cancellation.
     */
    suspend fun FlowCollector<ApiResponse<EmptyResponseMessage>>.popupContinueFlow(
        request: LiveIdMessage,
        type: Int,
        options: RequestOptions? = null,
        sequenceId: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ) {
        // Suspends until the finish callback resumes the continuation, either directly on success
        // or on a decode failure, or through dispatch on a failed response. The emit below
        // therefore runs on the collector's coroutine, never inside the network callback.
        val response = suspendCancellableCoroutine<ApiResponse<EmptyResponseMessage>> { continuation ->

            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Liv(eCo)re"),
                    AppHelper.removeMarkers("Pop(Con)tin*ue +req,ues-ted.: ") + request
                )
                // The adapter pair is registered under baseUrl and the route string only inside
                // this logging branch, so nothing is registered while LogConstants.enabled is
                // false.
                AdapterRegistry.register(
                    baseUrl,
                    AppHelper.removeMarkers("Liv(eCo)re.*Pop+Con,tin-ue"),
                    LiveIdMessage.ADAPTER,
                    EmptyResponseMessage.ADAPTER
                )
            }

            // The NetClient is looked up on every call rather than kept in a field.
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            // Encoding happens before sending, so an exception thrown here leaves the suspend
            // block and fails the call before any request goes out.
            val payloadData = request.encode()

            // Per-call options replace defaultOptions entirely through the elvis operator; the two
            // are not merged.
            val netCall = netClient.sendRequest(
                moduleName = appId,
                requestUrl = appKey,
                rpcRequest = options ?: defaultOptions,
                method = baseUrl,
                param = AppHelper.removeMarkers("Liv(eCo)re.*Pop+Con,tin-ue"),
                rpcReason = type,
                body = payloadData,
                timeoutMillis = sequenceId,
                cacheType = cachePolicy,
                traceId = cacheKey,
                callback = {
                    if (it.isSuccess()) {
                        // Returning from the callback after resumeWithException keeps the
                        // continuation from being resumed twice, which a CancellableContinuation
                        // rejects with IllegalStateException. Decode errors reach the collector
                        // directly and skip dispatch.
                        val result = try {
                            // A null body skips let and leaves result null, which the resume below
                            // turns into the default message.
                            it.body?.let { body -> EmptyResponseMessage.ADAPTER.decode(body) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            return@sendRequest
                        }
                        // Example: a successful response with a null body resumes with
                        // ApiResponse(EmptyResponseMessage(), headers, serverTime, seqId).
                        continuation.resume(
                            ApiResponse(
                                result ?: EmptyResponseMessage(),
                                it.headers,
                                it.serverTime,
                                it.seqId
                            )
                        )
                    } else {
                        // The continuation is passed along, so resuming it for a failed response
                        // is left to dispatch; this callback does not resume it itself.
                        dispatch(
                            NetException(it.netCode, it.netMessage, it.code, it.message, it.headers, it.body, it.seqId),
                            continuation
                        )
                    }
                }
            )

            // The handler is registered after sendRequest returns so that netCall already exists.
            // If the coroutine is cancelled while waiting, the call is cancelled and the
            // suspension ends with CancellationException instead of reaching emit.
            continuation.invokeOnCancellation {
                netCall.cancel()
            }
        }
        emit(response)
    }

    /**
     * Follows the same request, resume and dispatch sequence as popupContinueFlow, but also logs
     * the decoded result, logs failed responses at error level, and warns on cancellation.
     */
    suspend fun FlowCollector<ApiResponse<EmptyRequestMessage>>.purchaseTicketFlow(
        request: LiveIdMessage2,
        type: Int,
        options: RequestOptions? = null,
        sequenceId: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ) {
        // Suspends until the callback resumes the continuation or dispatch handles a failure.
        val response = suspendCancellableCoroutine<ApiResponse<EmptyRequestMessage>> { continuation ->

            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Liv(eCo)re"),
                    AppHelper.removeMarkers("Pur(cha)seT*ick+et ,req-ues.ted/: ") + request
                )
                AdapterRegistry.register(
                    baseUrl,
                    AppHelper.removeMarkers("Liv(eCo)re.*Pur+cha,seT-ick.et"),
                    LiveIdMessage2.ADAPTER,
                    EmptyRequestMessage.ADAPTER
                )
            }

            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val payloadData = request.encode()

            val netCall = netClient.sendRequest(
                moduleName = appId,
                requestUrl = appKey,
                rpcRequest = options ?: defaultOptions,
                method = baseUrl,
                param = AppHelper.removeMarkers("Liv(eCo)re.*Pur+cha,seT-ick.et"),
                rpcReason = type,
                body = payloadData,
                timeoutMillis = sequenceId,
                cacheType = cachePolicy,
                traceId = cacheKey,
                callback = {
                    if (it.isSuccess()) {
                        val result = try {
                            it.body?.let { body -> EmptyRequestMessage.ADAPTER.decode(body) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            // Leaves the callback so the response log and resume below do not run
                            // after the exception has been delivered.
                            return@sendRequest
                        }
                        continuation.resume(
                            ApiResponse(
                                result ?: EmptyRequestMessage(),
                                it.headers,
                                it.serverTime,
                                it.seqId
                            )
                        )

                        // This runs after resume, and result is the raw decode output. With an
                        // empty body the log therefore shows null while the emitted response
                        // carries EmptyRequestMessage().
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(
                                AppHelper.removeMarkers("Liv(eCo)re"),
                                AppHelper.removeMarkers("Pur(cha)seT*ick+et ,res-pon.se:/ ") + result
                            )
                        }
                    } else {
                        // Unlike the request and response logs, this error log is not gated by
                        // LogConstants.enabled and always runs before dispatch.
                        AppLogger.logError(
                            AppHelper.removeMarkers("Liv(eCo)re"),
                            AppHelper.removeMarkers("Pur(cha)seT*ick+et ,res-pon.se:/ ") + it
                        )
                        dispatch(
                            NetException(it.netCode, it.netMessage, it.code, it.message, it.headers, it.body, it.seqId),
                            continuation
                        )
                    }
                }
            )

            // Logs a warning first, then cancels the network call.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Liv(eCo)re"),
                    AppHelper.removeMarkers("Pur(cha)seT*ick+et ,was- ca.nce/led")
                )
                netCall.cancel()
            }
        }
        emit(response)
    }

    /**
     * Same sequence as purchaseTicketFlow, with LiveIdRequest2 as the request and EmptyMessage as
     * both the decoded type and the default when the body is absent.
     */
    suspend fun FlowCollector<ApiResponse<EmptyMessage>>.claimNewUserFlow(
        request: LiveIdRequest2,
        type: Int,
        options: RequestOptions? = null,
        sequenceId: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ) {
        val response = suspendCancellableCoroutine<ApiResponse<EmptyMessage>> { continuation ->

            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Liv(eCo)re"),
                    AppHelper.removeMarkers("Cla(imN)ewU*ser+Tas,kRe-war.d r/equ0est1ed:2 ") + request
                )
                AdapterRegistry.register(
                    baseUrl,
                    AppHelper.removeMarkers("Liv(eCo)re.*Cla+imN,ewU-ser.Tas/kRe0war1d"),
                    LiveIdRequest2.ADAPTER,
                    EmptyMessage.ADAPTER
                )
            }

            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val payloadData = request.encode()

            val netCall = netClient.sendRequest(
                moduleName = appId,
                requestUrl = appKey,
                rpcRequest = options ?: defaultOptions,
                method = baseUrl,
                param = AppHelper.removeMarkers("Liv(eCo)re.*Cla+imN,ewU-ser.Tas/kRe0war1d"),
                rpcReason = type,
                body = payloadData,
                timeoutMillis = sequenceId,
                cacheType = cachePolicy,
                traceId = cacheKey,
                callback = {
                    if (it.isSuccess()) {
                        val result = try {
                            it.body?.let { body -> EmptyMessage.ADAPTER.decode(body) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            // Returns before resume so the continuation is completed only once.
                            return@sendRequest
                        }
                        continuation.resume(
                            ApiResponse(
                                result ?: EmptyMessage(),
                                it.headers,
                                it.serverTime,
                                it.seqId
                            )
                        )

                        // As in purchaseTicketFlow, a missing body logs null here although
                        // EmptyMessage() was emitted.
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(
                                AppHelper.removeMarkers("Liv(eCo)re"),
                                AppHelper.removeMarkers("Cla(imN)ewU*ser+Tas,kRe-war.d r/esp0ons1e: ") + result
                            )
                        }
                    } else {
                        // Always logged for a failed response, whatever LogConstants.enabled is.
                        AppLogger.logError(
                            AppHelper.removeMarkers("Liv(eCo)re"),
                            AppHelper.removeMarkers("Cla(imN)ewU*ser+Tas,kRe-war.d r/esp0ons1e: ") + it
                        )
                        dispatch(
                            NetException(it.netCode, it.netMessage, it.code, it.message, it.headers, it.body, it.seqId),
                            continuation
                        )
                    }
                }
            )

            // Cancelling the collecting coroutine logs this warning and then stops the pending
            // request.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Liv(eCo)re"),
                    AppHelper.removeMarkers("Cla(imN)ewU*ser+Tas,kRe-war.d w/as 0can1cel2ed")
                )
                netCall.cancel()
            }
        }
        emit(response)
    }

    /**
     * The ticket-info response callback written as a class: because it implements (Response2) ->
     * Unit, an instance can be passed wherever such a callback is expected. It resumes c with the
     * same success, decode-failure and dispatch rules as the inline callbacks above.
     */
    class GetEnterTickerInfoResponseHandler(
        private val c: CancellableContinuation<ApiResponse<TicketInfo2>>
    ) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess()) {
                val result = try {
                    // Decode failures resume c with the exception and return, so c is completed at
                    // most once by this handler.
                    response.body?.let { body -> TicketInfo2.ADAPTER.decode(body) }
                } catch (e: Exception) {
                    c.resumeWithException(e)
                    return
                }
                // With a null body the value becomes TicketInfo2(0), so the caller always receives
                // a non-null payload on success.
                c.resume(
                    ApiResponse(
                        result ?: TicketInfo2(0),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                )

                // The success log runs after c has been resumed and prints the raw result, which
                // is null when the body was empty.
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("Liv(eCo)re"),
                        AppHelper.removeMarkers("Get(Ent)erT*ick+etI,nfo- re.spo/nse0: ") + result
                    )
                }
            } else {
                AppLogger.logError(
                    AppHelper.removeMarkers("Liv(eCo)re"),
                    AppHelper.removeMarkers("Get(Ent)erT*ick+etI,nfo- re.spo/nse0: ") + response
                )
                // The failure path hands c to dispatch instead of resuming it here.
                dispatch(
                    NetException(
                        response.netCode,
                        response.netMessage,
                        response.code,
                        response.message,
                        response.headers,
                        response.body,
                        response.seqId
                    ),
                    c
                )
            }
        }
    }


    /**
     * Implements (Throwable?) -> Unit, the handler shape that invokeOnCancellation accepts. It
     * ignores the cause it receives and only logs and cancels the stored Job.
     */
    class GetEnterTickerInfoCancelHandler(
        private val call: Job
    ) : (Throwable?) -> Unit {
        override fun invoke(e: Throwable?) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Liv(eCo)re"),
                AppHelper.removeMarkers("Get(Ent)erT*ick+etI,nfo- wa.s c/anc0ele1d")
            )
            // Cancelling the Job stops the request it represents once the waiting coroutine has
            // been cancelled.
            call.cancel()
        }
    }

}
