/*
 * Each LiveService operation returns a cold Flow. Collecting that flow encodes the request
 * message, sends it once through the NetClient resolved from Services, and suspends until the
 * response callback resumes the continuation. Some operations go through the shared enqueueFlow.
 * Others inline the same steps, delegate to a private FlowCollector extension, or pass the named
 * handler classes as callback and cancellation handler. Every path runs in the same order:
 * optional logging and adapter registration, send, attach cancellation to the returned Job, then
 * emit one ApiResponse. On success the body is decoded with the response adapter, and a default
 * message replaces a null body; on failure a NetException and the continuation go to
 * NetErrors.resumeWithError.
 */
package app.live.proto

import app.net.NetClient
import app.errors.NetErrors
import app.filter.AppLogger as AppLog
import app.filter.LogConstants as LogConfig
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2 as RpcResponse
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import com.squareup.wire.ProtoAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor values go into every send: appId as moduleName, appKey as requestUrl, and
 * baseUrl as method. baseUrl is also the first argument to AdapterRegistry.register.
 * defaultOptions is sent whenever a caller passes null options, so a call with options = null
 * carries exactly these options.
 */
class ChannelFlowClient(
val appId: String,
val appKey: String,
val baseUrl: String,
val defaultOptions: RequestOptions
) : LiveService {
/**
 * The flow body calls getLiveSidebar with this flow's collector as receiver, so that extension
 * emits straight into the returned flow. The argument order changes here: options moves ahead of
 * requestFlags to match the extension's parameter list.
 */
override fun streamRoomInfo(request: LiveSidebarRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<LiveBonusInfo>> =
flow { getLiveSidebar(request, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey) }

/**
 * The decoded string serves as both the log tag and the param sent to the server. The lambda
 * builds the EmptyRequest that is emitted when a successful response has no body.
 */
override fun streamAnchorStats(request: LiveGiftRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyRequest>> =
enqueueFlow(StringDecoder.decode("Liv(eCo)re.*Inv+ite,Aud-ien.ceG/ive0Sup1erL2uck3yGi4ft"), request, LiveGiftRequest.ADAPTER, EmptyRequest.ADAPTER, { EmptyRequest() }, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey)

/**
 * Cold flow: each collection sends one call and emits at most one response, after the callback
 * resumes the suspended coroutine.
 */
override fun streamRoomTasks(request: UpdateGiftActionReq, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<UpdateGiftActionRsp>> = flow {
// The block runs on the collecting coroutine as soon as the flow is collected. The coroutine stays
// suspended until the callback calls resume, resumeWithException, or hands the continuation to
// NetErrors.
val response = suspendCancellableCoroutine<ApiResponse<UpdateGiftActionRsp>> { cont ->
if (LogConfig.enabled) {
// The log line is the decoded prefix followed by the request's toString.
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Upd(ate)Gif*tAc+tio,n r-equ.est/ed:0 ") + request)
// Adapter registration for this method happens only while logging is enabled.
AdapterRegistry.register(baseUrl, StringDecoder.decode("Liv(eCo)re.*Upd+ate,Gif-tAc.tio/n"), UpdateGiftActionReq.ADAPTER, UpdateGiftActionRsp.ADAPTER)
}
// The NetClient is looked up on each collection rather than held in a field, so whatever Services
// returns at that moment is used.
val client = Services.requireService(NetClient::class.java)
// A null options argument falls back to the client's defaultOptions.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Upd+ate,Gif-tAc.tio/n"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = { resp ->
if (resp.isSuccess) {
// Decoding happens inside try so a malformed body resumes the continuation with the decoding
// exception, which the collector then sees thrown from collect.
val rsp = try {
resp.body?.let { UpdateGiftActionRsp.ADAPTER.decode(it) }
} catch (e: Exception) {
// A continuation may be resumed only once, so the return that follows is required; without it the
// code would go on to call resume a second time.
cont.resumeWithException(e)
return@sendRequest
}
// A success with no body still resumes with a default UpdateGiftActionRsp, so the emitted
// ApiResponse never carries a null payload.
cont.resume(ApiResponse(rsp ?: UpdateGiftActionRsp(), resp.headers, resp.serverTime, resp.seqId))
// Logging runs after resume and prints the decoded value, which is null when the body was absent
// even though the emitted payload is the default message.
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Upd(ate)Gif*tAc+tio,n r-esp.ons/e: ") + rsp)
}
} else {
// The error log is written whether or not LogConfig.enabled is set, unlike the success log.
AppLog.logError(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Upd(ate)Gif*tAc+tio,n r-esp.ons/e: ") + resp)
// Failures do not resume here; a NetException built from the response fields is handed on
// together with the continuation.
NetErrors.resumeWithError(NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId), cont)
}
}
)
// Registered after send so the handler can reach the call; cancelling the collecting coroutine
// also cancels the in-flight request.
cont.invokeOnCancellation {
// The handler ignores its cause argument and runs for any cancellation of the waiting
// continuation.
AppLog.logWarn(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Upd(ate)Gif*tAc+tio,n w-as .can/cel0ed"))
call.cancel(null)
}
}
// emit is reached only when the continuation resumed with a value; an exception from the callback
// or from NetErrors is thrown here instead, and nothing is emitted.
emit(response)
}

/**
 * The steps match streamRoomTasks, but the success and failure handling lives in
 * GameLiveResponseHandler and the cancellation handling in GameLiveCancelHandler.
 */
override fun streamUserList(request: GamePageRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<LiveRoomPage>> = flow {
val response = suspendCancellableCoroutine<ApiResponse<LiveRoomPage>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Gam(eLi)veP*agi+ng ,req-ues.ted/: ") + request)
AdapterRegistry.register(baseUrl, StringDecoder.decode("Liv(eCo)re.*Gam+eLi,veP-agi.ng"), GamePageRequest.ADAPTER, LiveRoomPage.ADAPTER)
}
val client = Services.requireService(NetClient::class.java)
// The handler receives the continuation before the call exists; the call's Job is only available
// after sendRequest returns.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Gam+eLi,veP-agi.ng"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = GameLiveResponseHandler(cont)
)
// The cancel handler is built with the Job returned above, so it can cancel the request that was
// actually sent.
cont.invokeOnCancellation(GameLiveCancelHandler(call))
}
// This emits one LiveRoomPage response per collection; collecting the flow again sends a new
// request.
emit(response)
}

/**
 * The request type is LiveIdMessage2. The lambda supplies EmptyRequestMessage for a successful
 * response with no body.
 */
override fun streamSeats(request: LiveIdMessage2, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyRequestMessage>> =
enqueueFlow(StringDecoder.decode("Liv(eCo)re.*Pur+cha,seT-ick.et"), request, LiveIdMessage2.ADAPTER, EmptyRequestMessage.ADAPTER, { EmptyRequestMessage() }, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey)

/**
 * This delegates to getEnterTicketInfo, which uses the named EnterTicketInfo handler classes for
 * the callback and for cancellation.
 */
override fun streamMessages(request: GetEnterTicketInfoRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<TicketInfo2>> =
flow { getEnterTicketInfo(request, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey) }

/**
 * This goes through enqueueFlow with the LiveIdRequest2 and EmptyMessage adapters. The lambda's
 * EmptyMessage is used only when the body is null.
 */
override fun streamNotices(request: LiveIdRequest2, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyMessage>> =
enqueueFlow(StringDecoder.decode("Liv(eCo)re.*Cla+imN,ewU-ser.Tas/kRe0war1d"), request, LiveIdRequest2.ADAPTER, EmptyMessage.ADAPTER, { EmptyMessage() }, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey)

/**
 * A successful response without a body emits an empty ToolboxSwitchList.
 */
override fun streamGiftBoard(request: LiveIdRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<ToolboxSwitchList>> =
enqueueFlow(StringDecoder.decode("Liv(eCo)re.*Get+Liv,eTo-olb.oxV/isi0ble1Ent2ry"), request, LiveIdRequest.ADAPTER, ToolboxSwitchList.ADAPTER, { ToolboxSwitchList() }, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey)

/**
 * Cold flow: each collection sends one call and emits at most one response, after the callback
 * resumes the suspended coroutine.
 */
override fun streamEffects(request: LiveToolboxSwitchReq, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyPayload>> = flow {
// The structure is identical to streamRoomTasks, with LiveToolboxSwitchReq and EmptyPayload as the
// request and response types.
val response = suspendCancellableCoroutine<ApiResponse<EmptyPayload>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1req2ues3ted4: ") + request)
// Adapter registration for this method happens only while logging is enabled.
AdapterRegistry.register(baseUrl, StringDecoder.decode("Liv(eCo)re.*Swi+tch,Liv-eTo.olb/oxV0isi1ble2Ent3ry"), LiveToolboxSwitchReq.ADAPTER, EmptyPayload.ADAPTER)
}
// NetClient is resolved per collection, just as in the other operations.
val client = Services.requireService(NetClient::class.java)
// A null options argument falls back to the client's defaultOptions.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Swi+tch,Liv-eTo.olb/oxV0isi1ble2Ent3ry"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = { resp ->
if (resp.isSuccess) {
// A decode failure resumes with the exception and returns, so resume below is never reached for
// that response.
val rsp = try {
resp.body?.let { EmptyPayload.ADAPTER.decode(it) }
} catch (e: Exception) {
cont.resumeWithException(e)
return@sendRequest
}
// A success with no body still resumes with a default EmptyPayload, so the emitted
// ApiResponse never carries a null payload.
cont.resume(ApiResponse(rsp ?: EmptyPayload(), resp.headers, resp.serverTime, resp.seqId))
// The logged rsp can be null on an empty body, while the emitted payload is EmptyPayload().
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1res2pon3se:4 ") + rsp)
}
} else {
// Failure responses are logged at error level unconditionally before the exception is built.
AppLog.logError(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1res2pon3se:4 ") + resp)
// Failures do not resume here; a NetException built from the response fields is handed on
// together with the continuation.
NetErrors.resumeWithError(NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId), cont)
}
}
)
// The cancellation handler is registered after sendRequest returns, because it needs the call Job
// to cancel it.
cont.invokeOnCancellation {
AppLog.logWarn(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1was2 ca3nce4led"))
call.cancel(null)
}
}
// A resumed exception propagates from suspendCancellableCoroutine, so this emit runs only on
// success.
emit(response)
}

/**
 * The response adapter and fallback are LiveStatus, so a bodiless success emits LiveStatus().
 */
override fun streamGuide(request: GetLivingInfoByUidRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<LiveStatus>> =
enqueueFlow(StringDecoder.decode("Liv(eCo)re.*Get+Liv,ing-Inf.oBy/UID"), request, GetLivingInfoByUidRequest.ADAPTER, LiveStatus.ADAPTER, { LiveStatus() }, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey)

/**
 * This follows the same flow as streamUserList, with ScheduleResponseHandler and
 * ScheduleCancelHandler supplying the callback and the cancellation step.
 */
override fun streamSchedule(request: LiveIdMessage, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyResponseMessage>> = flow {
val response = suspendCancellableCoroutine<ApiResponse<EmptyResponseMessage>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Pop(Con)tin*ue +req,ues-ted.: ") + request)
AdapterRegistry.register(baseUrl, StringDecoder.decode("Liv(eCo)re.*Pop+Con,tin-ue"), LiveIdMessage.ADAPTER, EmptyResponseMessage.ADAPTER)
}
val client = Services.requireService(NetClient::class.java)
// cacheTtlMs goes to the call as timeoutMillis, and cacheKey goes as traceId, just as in every
// other send in this class.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Pop+Con,tin-ue"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = ScheduleResponseHandler(cont)
)
// ScheduleCancelHandler wraps the Job returned by sendRequest, so cancelling the collector cancels
// this specific call.
cont.invokeOnCancellation(ScheduleCancelHandler(call))
}
emit(response)
}

/**
 * This delegates to getGiftAction, whose body inlines the decode, resume, and cancel steps.
 */
override fun streamGuideScene(request: GetGiftActionRequest, requestFlags: Int, options: RequestOptions?, cacheTtlMs: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<GetGiftActionResponse>> =
flow { getGiftAction(request, options, requestFlags, cacheTtlMs, cachePolicy, cacheKey) }

/**
 * Shared send for the calls that have no handler of their own: one call per collection, one
 * emitted response, a NetException on failure, and the call cancelled with the collector.
 */
private fun <Rsp : com.squareup.wire.Message<*, *>> enqueueFlow(
tag: String,
request: com.squareup.wire.Message<*, *>,
requestAdapter: ProtoAdapter<*>,
responseAdapter: ProtoAdapter<Rsp>,
emptyResponse: () -> Rsp,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
): Flow<ApiResponse<Rsp>> = flow {
// One suspension per collection. Rsp is fixed by responseAdapter, so the decoded body and
// emptyResponse() produce the same type.
val response = suspendCancellableCoroutine<ApiResponse<Rsp>> { cont ->
if (LogConfig.enabled) {
// Here the log line is the raw tag, a colon, and the request, rather than a separately decoded
// message.
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), tag + ": " + request)
// requestAdapter is typed as ProtoAdapter<*> and is used only for this registration; encoding goes
// through request.encode() instead.
AdapterRegistry.register(baseUrl, tag, requestAdapter, responseAdapter)
}
// The service lookup happens inside the suspension block, so it runs on every collection.
val client = Services.requireService(NetClient::class.java)
// The same tag is passed as param, so the logged tag and the sent param always match.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = tag,
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = { resp ->
if (resp.isSuccess) {
// A success without a body resumes with the empty message, never with null data.
val body = try {
// responseAdapter.decode returns Rsp directly, and a null body skips decoding and yields null.
resp.body?.let { responseAdapter.decode(it) }
} catch (e: Exception) {
// The exception reaches the collector, and returning stops a second resume below.
cont.resumeWithException(e)
return@sendRequest
}
// The elvis operator calls emptyResponse only when body is null, so the factory runs at most once
// per response.
cont.resume(ApiResponse(body ?: emptyResponse(), resp.headers, resp.serverTime, resp.seqId))
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), tag + ": " + body)
}
} else {
// The whole RpcResponse is appended to the tag for the error log.
AppLog.logError(StringDecoder.decode("Liv(eCo)re"), tag + ": " + resp)
// The NetException carries the response's net code, net message, code, message, headers, body, and
// seqId, in that order.
NetErrors.resumeWithError(NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId), cont)
}
}
)
// The cancel path logs only the tag and then cancels the Job.
cont.invokeOnCancellation {
AppLog.logWarn(StringDecoder.decode("Liv(eCo)re"), tag)
call.cancel(null)
}
}
// Exactly one emission per successful collection; the flow then completes.
emit(response)
}

/**
 * This is an extension on the flow's collector, so the emit at its end goes into the flow built by
 * streamMessages.
 */
private suspend fun FlowCollector<ApiResponse<TicketInfo2>>.getEnterTicketInfo(
request: GetEnterTicketInfoRequest,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
) {
// The suspension covers the send and the callback; the callback is EnterTicketInfoResponseHandler
// rather than a lambda.
val response = suspendCancellableCoroutine<ApiResponse<TicketInfo2>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Ent)erT*ick+etI,nfo- re.que/ste0d: ") + request
)
// Registration uses the same decoded tag that is sent as param below.
AdapterRegistry.register(
baseUrl,
StringDecoder.decode("Liv(eCo)re.*Get+Ent,erT-ick.etI/nfo"),
GetEnterTicketInfoRequest.ADAPTER,
TicketInfo2.ADAPTER
)
}
val client = Services.requireService(NetClient::class.java)
// sendRequest returns the Job that the cancel handler below uses.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Get+Ent,erT-ick.etI/nfo"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = EnterTicketInfoResponseHandler(cont)
)
// EnterTicketInfoCancelHandler holds this Job and cancels it if the collector is cancelled while
// waiting.
cont.invokeOnCancellation(EnterTicketInfoCancelHandler(call))
}
// Reached only after a successful resume; a failure throws out of the suspension first.
emit(response)
}

/**
 * This extension emits into the flow returned by streamGuideScene.
 */
private suspend fun FlowCollector<ApiResponse<GetGiftActionResponse>>.getGiftAction(
request: GetGiftActionRequest,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
) {
// The body inlines the decode, resume, and cancellation logic instead of using handler classes.
val response = suspendCancellableCoroutine<ApiResponse<GetGiftActionResponse>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n r,equ-est.ed:/ ") + request
)
// The request and response adapters are registered only while logging is enabled.
AdapterRegistry.register(
baseUrl,
StringDecoder.decode("Liv(eCo)re.*Get+Gif,tAc-tio.n"),
GetGiftActionRequest.ADAPTER,
GetGiftActionResponse.ADAPTER
)
}
val client = Services.requireService(NetClient::class.java)
// The callback and cancellation rely on the call Job returned here.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Get+Gif,tAc-tio.n"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = { resp ->
if (resp.isSuccess) {
// A success without a body still yields a response, built as GetGiftActionResponse(), rather than
// an error.
val body = try {
// A null body skips decode and falls back to GetGiftActionResponse() at resume time.
resp.body?.let { GetGiftActionResponse.ADAPTER.decode(it) }
} catch (e: Exception) {
// Resuming with the exception and returning keeps the continuation from being resumed twice.
cont.resumeWithException(e)
return@sendRequest
}
// Named arguments map serverTime to timestamp and seqId to sequenceId in the ApiResponse.
cont.resume(
ApiResponse(
body = body ?: GetGiftActionResponse(),
headers = resp.headers,
timestamp = resp.serverTime,
sequenceId = resp.seqId
)
)
// The logged body may be null even though the emitted body is the default instance.
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n r,esp-ons.e: ") + body
)
}
} else {
// Failure responses are always logged at error level.
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n r,esp-ons.e: ") + resp
)
// The continuation is passed along with the exception, and NetErrors.resumeWithError completes it.
NetErrors.resumeWithError(
NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId),
cont
)
}
}
)
// Cancelling the collector logs a warning and then cancels the in-flight call.
cont.invokeOnCancellation {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n w,as -can.cel/ed")
)
call.cancel(null)
}
}
// A single GetGiftActionResponse is emitted into streamGuideScene's flow.
emit(response)
}

/**
 * This extension emits into the flow built by streamRoomInfo.
 */
private suspend fun FlowCollector<ApiResponse<LiveBonusInfo>>.getLiveSidebar(
request: LiveSidebarRequest,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
) {
// The collector stays suspended here until the callback or NetErrors finishes the continuation.
val response = suspendCancellableCoroutine<ApiResponse<LiveBonusInfo>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -req.ues/ted0: ") + request
)
// The sidebar request and LiveBonusInfo adapters are registered only when logging is on.
AdapterRegistry.register(
baseUrl,
StringDecoder.decode("Liv(eCo)re.*Get+Liv,eSi-deb.arU/se"),
LiveSidebarRequest.ADAPTER,
LiveBonusInfo.ADAPTER
)
}
val client = Services.requireService(NetClient::class.java)
// The same argument mapping as the other operations: appId, appKey, baseUrl, options or
// defaultOptions, flags, encoded body, cacheTtlMs, cachePolicy, cacheKey.
val call = client.sendRequest(
moduleName = appId,
requestUrl = appKey,
rpcRequest = options ?: defaultOptions,
method = baseUrl,
param = StringDecoder.decode("Liv(eCo)re.*Get+Liv,eSi-deb.arU/se"),
rpcReason = requestFlags,
body = request.encode(),
timeoutMillis = cacheTtlMs,
cacheType = cachePolicy,
traceId = cacheKey,
callback = { resp ->
if (resp.isSuccess) {
// A missing body becomes LiveBonusInfo(), so success never yields null data.
val body = try {
// A decode error in this block is caught and forwarded to the continuation.
resp.body?.let { LiveBonusInfo.ADAPTER.decode(it) }
} catch (e: Exception) {
// The return below this line keeps resume from being reached after an exception resume.
cont.resumeWithException(e)
return@sendRequest
}
// For example, a success with a null body emits ApiResponse(LiveBonusInfo(), headers, serverTime,
// seqId).
cont.resume(
ApiResponse(
body = body ?: LiveBonusInfo(),
headers = resp.headers,
timestamp = resp.serverTime,
sequenceId = resp.seqId
)
)
// Logged after resume; the logged value can be null where the emitted one is not.
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -res.pon/se:0 ") + body
)
}
} else {
// The full response is appended to the decoded prefix for the error log.
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -res.pon/se:0 ") + resp
)
// The NetException is built field by field from the failed response.
NetErrors.resumeWithError(
NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId),
cont
)
}
}
)
// The Job captured from sendRequest is cancelled when the collector is.
cont.invokeOnCancellation {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -was. ca/nce0led")
)
call.cancel(null)
}
}
// One emission into streamRoomInfo's flow per collection.
emit(response)
}

/** Resumes a paging request with the decoded page, or with a [NetException] on failure. */
class GameLiveResponseHandler(
private val continuation: CancellableContinuation<ApiResponse<LiveRoomPage>>
) : (RpcResponse) -> Unit {
/**
 * Called by NetClient with the finished response; it must complete the continuation exactly once.
 */
override fun invoke(response: RpcResponse) {
// Only responses whose isSuccess flag is set are decoded; everything else becomes a NetException.
if (response.isSuccess) {
// A null body decodes to LiveRoomPage() instead of failing.
val page = try {
// A null body yields null here, and the default page below replaces it.
response.body?.let { LiveRoomPage.ADAPTER.decode(it) }
} catch (e: Exception) {
// The decoding exception reaches the collector of streamUserList.
continuation.resumeWithException(e)
// Returning here keeps the success resume below from running after this exception resume.
return
}
// The headers, server time, and seqId are copied from the raw response into the ApiResponse.
continuation.resume(
ApiResponse(
body = page ?: LiveRoomPage(),
headers = response.headers,
timestamp = response.serverTime,
sequenceId = response.seqId
)
)
// The page logged here is the decoded value and may be null.
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Gam(eLi)veP*agi+ng ,res-pon.se:/ ") + page
)
}
} else {
// Error-level logging of the failed response is unconditional.
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Gam(eLi)veP*agi+ng ,res-pon.se:/ ") + response
)
// The continuation is passed with the exception, and NetErrors.resumeWithError completes it.
NetErrors.resumeWithError(
NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId),
continuation
)
}
}
}

/** Cancels the pending paging call when the waiting coroutine is cancelled. */
class GameLiveCancelHandler(
private val call: Job
) : (Throwable?) -> Unit {
/**
 * The cause is not inspected; every cancellation leads to the same log and cancel.
 */
override fun invoke(cause: Throwable?) {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Gam(eLi)veP*agi+ng ,was- ca.nce/led")
)
// Cancelling the Job is expected to stop the pending call started by streamUserList.
call.cancel(null)
}
}

/** Resumes a ticket-info request with the decoded info, or with a [NetException] on failure. */
class EnterTicketInfoResponseHandler(
private val continuation: CancellableContinuation<ApiResponse<TicketInfo2>>
) : (RpcResponse) -> Unit {
/**
 * Invoked once with the finished response for getEnterTicketInfo.
 */
override fun invoke(response: RpcResponse) {
// A non-success response goes to the else branch and is converted into a NetException.
if (response.isSuccess) {
// A null body decodes to an empty TicketInfo2 instead of failing.
val info = try {
// A missing body skips decode and yields null.
response.body?.let { TicketInfo2.ADAPTER.decode(it) }
} catch (e: Exception) {
// The exception from TicketInfo2.ADAPTER.decode is thrown to the collector of streamMessages.
continuation.resumeWithException(e)
// The return stops the success path below from running.
return
}
// An empty body emits TicketInfo2() along with the response's headers, server time, and seqId.
continuation.resume(
ApiResponse(
body = info ?: TicketInfo2(),
headers = response.headers,
timestamp = response.serverTime,
sequenceId = response.seqId
)
)
// The success log runs only when LogConfig.enabled is set, after the continuation has been
// resumed.
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Ent)erT*ick+etI,nfo- re.spo/nse0: ") + info
)
}
} else {
// Failure logging does not depend on LogConfig.enabled.
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Ent)erT*ick+etI,nfo- re.spo/nse0: ") + response
)
// NetErrors.resumeWithError receives both the NetException and the continuation to finish.
NetErrors.resumeWithError(
NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId),
continuation
)
}
}
}

/** Cancels the pending ticket-info call when the waiting coroutine is cancelled. */
class EnterTicketInfoCancelHandler(
private val call: Job
) : (Throwable?) -> Unit {
/**
 * The cause is ignored; the handler logs and cancels regardless of why cancellation happened.
 */
override fun invoke(cause: Throwable?) {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Ent)erT*ick+etI,nfo- wa.s c/anc0ele1d")
)
// This cancels the Job returned by sendRequest in getEnterTicketInfo.
call.cancel(null)
}
}
}

// Cancels the pending schedule call once the waiting coroutine is cancelled.
private class ScheduleCancelHandler(private val call: Job) : (Throwable?) -> Unit {
/**
 * Declared at file level and private, so only this file's streamSchedule can construct it.
 */
override fun invoke(p1: Throwable?) {
AppLog.logWarn(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Pop(Con)tin*ue +was, ca-nce.led"))
// The call Job is cancelled with a null cause.
call.cancel(null)
}
}

/**
 * Response callback for EmptyResponseMessage calls, following the same success and failure
 * handling as the inline onDone lambdas.
 */
private class ScheduleResponseHandler(private val cont: CancellableContinuation<ApiResponse<EmptyResponseMessage>>) : (RpcResponse) -> Unit {
/**
 * Invoked with the finished response for streamSchedule; it completes the continuation once, on
 * every branch.
 */
override fun invoke(p1: RpcResponse) {
val wt = p1
if (wt.isSuccess) {
// A null body yields null, and EmptyResponseMessage() takes its place at resume time.
val rsp = try {
wt.body?.let { EmptyResponseMessage.ADAPTER.decode(it) }
} catch (e: Exception) {
// Forwards the decoding exception to the collector of streamSchedule.
cont.resumeWithException(e)
// Returning prevents the resume below from running after this exception resume.
return
}
// A success with no body still resumes with a default EmptyResponseMessage; headers, server
// time and seqId come straight from the response.
cont.resume(ApiResponse(rsp ?: EmptyResponseMessage(), wt.headers, wt.serverTime, wt.seqId))
// Logged after resume; the value can be null on an empty body.
if (LogConfig.enabled) {
AppLog.logInfo(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Pop(Con)tin*ue +res,pon-se:. ") + rsp)
}
} else {
// The error log is written regardless of LogConfig.enabled.
AppLog.logError(StringDecoder.decode("Liv(eCo)re"), StringDecoder.decode("Pop(Con)tin*ue +res,pon-se:. ") + wt)
// Failures do not resume here; the NetException and continuation are passed on together.
NetErrors.resumeWithError(NetException(wt.netCode, wt.netMessage, wt.code, wt.message, wt.headers, wt.body, wt.seqId), cont)
}
}
}
