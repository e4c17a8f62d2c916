/*
 * Each method sends one RPC through the NetClient from the service locator and exposes the reply
 * as a Flow. Collecting the flow encodes the request and suspends on suspendCancellableCoroutine
 * until the client's callback fires. It then emits one ApiResponse and completes. All six methods
 * follow this path and differ only in message types, the decoded method string and the log texts.
 * The constructor values appId, userId and token go into every request, and channel is the
 * fallback options when a caller passes none; the class holds no mutable state, so each collection
 * issues a fresh request to the client.
 */
package game.lobby

import app.net.NetClient
import app.error.ErrorDispatcher
import app.filter.AppLog
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.Response2
import app.rpc.RequestOptions
import app.text.StringDecoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Game RPC calls, each wrapped as a cold flow that emits a single response.
 * When no request options are given, the client's own [channel] is used.
 */
class ApiFlowClient(
    val appId: String,
    val userId: String,
    val token: String,
    val channel: RequestOptions?
) : GameStreamService {
    /**
     * Fetches a GameRankGuide for an EmptyMessage request. cmd, timeoutMs, cacheTtlMs and cacheKey
     * are passed through unchanged as rpcReason, timeoutMillis, cacheType and traceId, and a null
     * timeout, cache policy or key reaches the client as null.
     */
    override fun streamEvents(
        request: EmptyMessage,
        cmd: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cacheTtlMs: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<GameRankGuide>> = flow {
        // The flow body stays suspended here until the callback resumes cont or the collector is
        // cancelled. The value returned is the only thing the flow ever emits, and an exception
        // given to resumeWithException is thrown here and propagates to the collector.
        val response = suspendCancellableCoroutine<ApiResponse<GameRankGuide>> { cont ->
            if (LogConstants.enabled) {
                // Request logging and the adapter registration below run only when
                // LogConstants.enabled is true, so with logging off this class registers no
                // adapters.
                AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby*Gui+de ,req-ues.ted/: ") + request)
                // Registers the request and response adapters under appId and the same decoded
                // method string that is sent as param, so the registry entry pairs with the call
                // actually made. It runs on every collection, not once per client.
                AdapterRegistry.register(appId, StringDecoder.decode("Gam(e.G)ame*Lob+byG,uid-e"), EmptyMessage.ADAPTER, GameRankGuide.ADAPTER)
            }
            // The NetClient is looked up on each collection rather than held in a field.
            val client = Services.requireService(NetClient::class.java)
            // Encoding happens before the send, so an exception from encode reaches the collector
            // and no request is made.
            val bytes = request.encode()
            // options wins over the constructor's channel. Only when the caller passes null does
            // channel apply, and if both are null the client receives null.
            val call = client.sendRequest(
                moduleName = userId,
                requestUrl = token,
                rpcRequest = options ?: channel,
                method = appId,
                param = StringDecoder.decode("Gam(e.G)ame*Lob+byG,uid-e"),
                rpcReason = cmd,
                body = bytes,
                timeoutMillis = timeoutMs,
                cacheType = cacheTtlMs,
                traceId = cacheKey,
                callback = { result: Response2 ->
                    if (result.isSuccess) {
                        // A decode failure resumes cont with that exception, and the labeled
                        // return then leaves the callback, so the success path below never calls
                        // resume a second time on the same continuation.
                        val decoded = try {
                            // A null body skips decoding and leaves decoded null instead of
                            // failing.
                            result.body?.let { GameRankGuide.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // Example: a successful reply with body = null gives decoded = null, so
                        // the collector gets ApiResponse(GameRankGuide(), headers, serverTime,
                        // seqId), a default-valued message and not an error. Headers, serverTime
                        // and seqId are taken from the result in both cases.
                        val resp = ApiResponse(decoded ?: GameRankGuide(), result.headers, result.serverTime, result.seqId)
                        cont.resume(resp)
                        // This response log runs after resume, so the collector may already be
                        // continuing. It logs decoded, which is null for an empty body even though
                        // the emitted message is the default instance.
                        if (LogConstants.enabled) {
                            AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby*Gui+de ,res-pon.se:/ ") + decoded)
                        }
                    } else {
                        // Failures are logged with the whole Response2 whatever the value of
                        // LogConstants.enabled, unlike the request and response logs.
                        AppLog.logError(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby*Gui+de ,res-pon.se:/ ") + result)
                        // The network code and message, the application code and message, headers,
                        // body and seqId are wrapped in one NetException. This branch never
                        // resumes cont itself, so completing the suspended flow rests with
                        // ErrorDispatcher.dispatch, which receives cont.
                        ErrorDispatcher.dispatch(
                            com.alnera.lib.wire.publish.NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            // Registered after sendRequest returns. If the collecting coroutine is cancelled while
            // waiting, this logs a warning and cancels the pending call, and a later resume from
            // the callback is ignored because the continuation is already cancelled.
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby*Gui+de ,was- ca.nce/led"))
                call.cancel()
            }
        }
        // emit runs in the collecting coroutine once cont has been resumed. Because this is the
        // flow's only emission, the flow completes right after it.
        emit(response)
    }
    /**
     * Sends a GroupPageRequest and yields a GameLobbyResponse along the same encode, send, decode
     * and emit path as streamEvents. The request values reach the server only through the bytes
     * that encode produces.
     */
    override fun streamProducts(
        request: GroupPageRequest,
        cmd: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cacheTtlMs: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<GameLobbyResponse>> = flow {
        // Suspends until the GameLobbyResponse callback resumes cont or the collector is
        // cancelled, as in streamEvents.
        val response = suspendCancellableCoroutine<ApiResponse<GameLobbyResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLi)stB*yGr+oup, re-que.ste/d: ") + request)
                AdapterRegistry.register(appId, StringDecoder.decode("Gam(e.G)ame*Lis+tBy,Gro-up"), GroupPageRequest.ADAPTER, GameLobbyResponse.ADAPTER)
            }
            val client = Services.requireService(NetClient::class.java)
            val bytes = request.encode()
            // The arguments map as in the other methods: per-call options override channel, and
            // the decoded method string matches the one registered above.
            val call = client.sendRequest(
                moduleName = userId,
                requestUrl = token,
                rpcRequest = options ?: channel,
                method = appId,
                param = StringDecoder.decode("Gam(e.G)ame*Lis+tBy,Gro-up"),
                rpcReason = cmd,
                body = bytes,
                timeoutMillis = timeoutMs,
                cacheType = cacheTtlMs,
                traceId = cacheKey,
                callback = { result: Response2 ->
                    if (result.isSuccess) {
                        // Decode errors for GameLobbyResponse reach the collector as exceptions,
                        // while a null body yields null here.
                        val decoded = try {
                            result.body?.let { GameLobbyResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // An empty successful body becomes GameLobbyResponse(), so from the
                        // message alone a caller cannot tell a missing body from one that decoded
                        // to all default values.
                        val resp = ApiResponse(decoded ?: GameLobbyResponse(), result.headers, result.serverTime, result.seqId)
                        cont.resume(resp)
                        if (LogConstants.enabled) {
                            AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLi)stB*yGr+oup, re-spo.nse/: ") + decoded)
                        }
                    } else {
                        AppLog.logError(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLi)stB*yGr+oup, re-spo.nse/: ") + result)
                        ErrorDispatcher.dispatch(
                            com.alnera.lib.wire.publish.NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            // Cancelling collection logs the cancellation and cancels the underlying call, so no
            // response is emitted afterwards.
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLi)stB*yGr+oup, wa-s c.anc/ele0d"))
                call.cancel()
            }
        }
        emit(response)
    }
    /**
     * Sends a GameLobbyReq and yields GameLobbyInfo. It has the same shape as streamEvents,
     * including the default-instance fallback and the error dispatch on failure.
     */
    override fun streamScores(
        request: GameLobbyReq,
        cmd: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cacheTtlMs: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<GameLobbyInfo>> = flow {
        // Suspends until the callback resumes with a GameLobbyInfo response or a decode exception,
        // or until cancellation.
        val response = suspendCancellableCoroutine<ApiResponse<GameLobbyInfo>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby* re+que,ste-d: ") + request)
                AdapterRegistry.register(appId, StringDecoder.decode("Gam(e.G)ame*Lob+by"), GameLobbyReq.ADAPTER, GameLobbyInfo.ADAPTER)
            }
            val client = Services.requireService(NetClient::class.java)
            val bytes = request.encode()
            val call = client.sendRequest(
                moduleName = userId,
                requestUrl = token,
                rpcRequest = options ?: channel,
                method = appId,
                param = StringDecoder.decode("Gam(e.G)ame*Lob+by"),
                rpcReason = cmd,
                body = bytes,
                timeoutMillis = timeoutMs,
                cacheType = cacheTtlMs,
                traceId = cacheKey,
                callback = { result: Response2 ->
                    if (result.isSuccess) {
                        val decoded = try {
                            result.body?.let { GameLobbyInfo.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // Example: when isSuccess is true and the body is null, the flow emits
                        // ApiResponse(GameLobbyInfo(), headers, serverTime, seqId). A body that
                        // fails to decode emits nothing, and the collector receives the decode
                        // exception.
                        val resp = ApiResponse(decoded ?: GameLobbyInfo(), result.headers, result.serverTime, result.seqId)
                        cont.resume(resp)
                        if (LogConstants.enabled) {
                            AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby* re+spo,nse-: ") + decoded)
                        }
                    } else {
                        AppLog.logError(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby* re+spo,nse-: ") + result)
                        ErrorDispatcher.dispatch(
                            com.alnera.lib.wire.publish.NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eLo)bby* wa+s c,anc-ele.d"))
                // The cancel handler stops the network call as well as logging, so an abandoned
                // collection does not leave the request running in this client.
                call.cancel()
            }
        }
        emit(response)
    }
    /**
     * Sends an EmptyMessage2 and yields a DeeplinkPopup through the same single-response path. The
     * log and registration strings differ from those of the other methods, but the control flow is
     * the same.
     */
    override fun streamRewards(
        request: EmptyMessage2,
        cmd: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cacheTtlMs: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<DeeplinkPopup>> = flow {
        // Suspends until the DeeplinkPopup callback, a decode exception or cancellation ends the
        // wait.
        val response = suspendCancellableCoroutine<ApiResponse<DeeplinkPopup>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSu)per*Luc+kyR,ank-Gui.de /req0ues1ted2: ") + request)
                AdapterRegistry.register(appId, StringDecoder.decode("Gam(e.G)ame*Sup+erL,uck-yRa.nkG/uid0e"), EmptyMessage2.ADAPTER, DeeplinkPopup.ADAPTER)
            }
            val client = Services.requireService(NetClient::class.java)
            val bytes = request.encode()
            val call = client.sendRequest(
                moduleName = userId,
                requestUrl = token,
                rpcRequest = options ?: channel,
                method = appId,
                param = StringDecoder.decode("Gam(e.G)ame*Sup+erL,uck-yRa.nkG/uid0e"),
                rpcReason = cmd,
                body = bytes,
                timeoutMillis = timeoutMs,
                cacheType = cacheTtlMs,
                traceId = cacheKey,
                callback = { result: Response2 ->
                    if (result.isSuccess) {
                        val decoded = try {
                            result.body?.let { DeeplinkPopup.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A bodyless success yields DeeplinkPopup(), a default instance, never
                        // null.
                        val resp = ApiResponse(decoded ?: DeeplinkPopup(), result.headers, result.serverTime, result.seqId)
                        cont.resume(resp)
                        if (LogConstants.enabled) {
                            AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSu)per*Luc+kyR,ank-Gui.de /res0pon1se:2 ") + decoded)
                        }
                    } else {
                        AppLog.logError(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSu)per*Luc+kyR,ank-Gui.de /res0pon1se:2 ") + result)
                        // As in the other methods, the failure path hands cont to ErrorDispatcher
                        // instead of resuming it here.
                        ErrorDispatcher.dispatch(
                            com.alnera.lib.wire.publish.NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSu)per*Luc+kyR,ank-Gui.de /was0 ca1nce2led"))
                call.cancel()
            }
        }
        emit(response)
    }
    /**
     * Works the same way as streamEvents, but with a GameSpecieGuideRequest and a CurrencyRateChange. A
     * bodyless success yields CurrencyRateChange().
     */
    override fun streamNotices(
        request: GameSpecieGuideRequest,
        cmd: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cacheTtlMs: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<CurrencyRateChange>> = flow {
        // Suspends until the CurrencyRateChange callback resumes cont. The registration above uses
        // the GameSpecieGuideRequest and CurrencyRateChange adapters, the same types that are
        // encoded and decoded here.
        val response = suspendCancellableCoroutine<ApiResponse<CurrencyRateChange>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSp)eci*eGu+ide, re-que.ste/d: ") + request)
                AdapterRegistry.register(appId, StringDecoder.decode("Gam(e.G)ame*Spe+cie,Gui-de"), GameSpecieGuideRequest.ADAPTER, CurrencyRateChange.ADAPTER)
            }
            val client = Services.requireService(NetClient::class.java)
            val bytes = request.encode()
            val call = client.sendRequest(
                moduleName = userId,
                requestUrl = token,
                rpcRequest = options ?: channel,
                method = appId,
                param = StringDecoder.decode("Gam(e.G)ame*Spe+cie,Gui-de"),
                rpcReason = cmd,
                body = bytes,
                timeoutMillis = timeoutMs,
                cacheType = cacheTtlMs,
                traceId = cacheKey,
                callback = { result: Response2 ->
                    if (result.isSuccess) {
                        val decoded = try {
                            result.body?.let { CurrencyRateChange.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        val resp = ApiResponse(decoded ?: CurrencyRateChange(), result.headers, result.serverTime, result.seqId)
                        cont.resume(resp)
                        if (LogConstants.enabled) {
                            AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSp)eci*eGu+ide, re-spo.nse/: ") + decoded)
                        }
                    } else {
                        AppLog.logError(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSp)eci*eGu+ide, re-spo.nse/: ") + result)
                        ErrorDispatcher.dispatch(
                            com.alnera.lib.wire.publish.NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            // Cancellation logs a warning and cancels the pending call, the same as in the other
            // methods.
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Gam(e"), StringDecoder.decode("Gam(eSp)eci*eGu+ide, wa-s c.anc/ele0d"))
                call.cancel()
            }
        }
        emit(response)
    }
    /**
     * Sends an EmptyAck and yields EmptyPayload. A success with a null body still emits an
     * ApiResponse holding EmptyPayload(), together with the result's headers, serverTime and
     * seqId.
     */
    override fun streamUpdates(
        request: EmptyAck,
        cmd: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cacheTtlMs: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<EmptyPayload>> = flow {
        // Suspends until the EmptyPayload callback, a decode exception or cancellation ends the
        // wait.
        val response = suspendCancellableCoroutine<ApiResponse<EmptyPayload>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Pop(Blu)eDi*amo+ndW,ind-ow .req/ues0ted1: ") + request)
                AdapterRegistry.register(appId, StringDecoder.decode("Gam(e.P)opB*lue+Dia,mon-dWi.ndo/w"), EmptyAck.ADAPTER, EmptyPayload.ADAPTER)
            }
            val client = Services.requireService(NetClient::class.java)
            val bytes = request.encode()
            val call = client.sendRequest(
                moduleName = userId,
                requestUrl = token,
                rpcRequest = options ?: channel,
                method = appId,
                param = StringDecoder.decode("Gam(e.P)opB*lue+Dia,mon-dWi.ndo/w"),
                rpcReason = cmd,
                body = bytes,
                timeoutMillis = timeoutMs,
                cacheType = cacheTtlMs,
                traceId = cacheKey,
                callback = { result: Response2 ->
                    if (result.isSuccess) {
                        val decoded = try {
                            result.body?.let { EmptyPayload.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // Falls back to EmptyPayload() when there is no body, so this method's
                        // success path always yields a non-null payload.
                        val resp = ApiResponse(decoded ?: EmptyPayload(), result.headers, result.serverTime, result.seqId)
                        cont.resume(resp)
                        if (LogConstants.enabled) {
                            AppLog.logInfo(StringDecoder.decode("Gam(e"), StringDecoder.decode("Pop(Blu)eDi*amo+ndW,ind-ow .res/pon0se:1 ") + decoded)
                        }
                    } else {
                        AppLog.logError(StringDecoder.decode("Gam(e"), StringDecoder.decode("Pop(Blu)eDi*amo+ndW,ind-ow .res/pon0se:1 ") + result)
                        ErrorDispatcher.dispatch(
                            com.alnera.lib.wire.publish.NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            // Cancelling the collector cancels the pending call here too.
            cont.invokeOnCancellation {
                AppLog.logWarn(StringDecoder.decode("Gam(e"), StringDecoder.decode("Pop(Blu)eDi*amo+ndW,ind-ow .was/ ca0nce1led"))
                call.cancel()
            }
        }
        // Emits the single response, after which the flow completes.
        emit(response)
    }
}
