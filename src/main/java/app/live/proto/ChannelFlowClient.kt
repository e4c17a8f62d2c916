package app.live.proto

import app.client.NetClient
import app.errors.NetErrors
import app.filter.AppLog
import app.filter.LogConfig
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.RpcResponse
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps callback-based NetClient calls in suspending FlowCollector extensions, each emitting
 * exactly one ApiResponse per call.
 */
class ChannelFlowClient(
private val appId: String,
private val appKey: String,
private val baseUrl: String,
private val defaultOptions: RequestOptions
) {
private suspend fun FlowCollector<ApiResponse<GetEnterTicketInfoResponse>>.getEnterTicketInfo(
request: GetEnterTicketInfoRequest,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
) {
// The send and the cancel hook are set up inside the suspension, so the collector waits here until
// onDone resumes the continuation.
val response = suspendCancellableCoroutine<ApiResponse<GetEnterTicketInfoResponse>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Ent)erT*ick+etI,nfo- re.que/ste0d: ") + request
)
// Adapters are registered only when logging is enabled, together with the request log line.
AdapterRegistry.register(
baseUrl,
StringDecoder.decode("Liv(eCo)re.*Get+Ent,erT-ick.etI/nfo"),
GetEnterTicketInfoRequest.ADAPTER,
GetEnterTicketInfoResponse.ADAPTER
)
}
val client = Services.requireService(NetClient::class.java)
// A null options argument falls back to defaultOptions for this call only.
val call = client.send(
appID = appId,
appKey = appKey,
options = options ?: defaultOptions,
urlOrPath = baseUrl,
tag = StringDecoder.decode("Liv(eCo)re.*Get+Ent,erT-ick.etI/nfo"),
requestFlag = requestFlags,
payload = request.encode(),
userId = cacheTtlMs,
cachePolicy = cachePolicy,
cacheKey = cacheKey,
onDone = EnterTicketInfoResponseHandler(cont)
)
// Registered after send returns, so the handler always has a call to cancel.
cont.invokeOnCancellation(EnterTicketInfoCancelHandler(call))
}
// Runs only once the continuation has resumed with a value.
emit(response)
}

private suspend fun FlowCollector<ApiResponse<GetGiftActionResponse>>.getGiftAction(
request: GetGiftActionRequest,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
) {
val response = suspendCancellableCoroutine<ApiResponse<GetGiftActionResponse>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n r,equ-est.ed:/ ") + request
)
AdapterRegistry.register(
baseUrl,
StringDecoder.decode("Liv(eCo)re.*Get+Gif,tAc-tio.n"),
GetGiftActionRequest.ADAPTER,
GetGiftActionResponse.ADAPTER
)
}
val client = Services.requireService(NetClient::class.java)
val call = client.send(
appID = appId,
appKey = appKey,
options = options ?: defaultOptions,
urlOrPath = baseUrl,
tag = StringDecoder.decode("Liv(eCo)re.*Get+Gif,tAc-tio.n"),
requestFlag = requestFlags,
payload = request.encode(),
userId = cacheTtlMs,
cachePolicy = cachePolicy,
cacheKey = cacheKey,
onDone = { resp ->
if (resp.isSuccess) {
// A success without a body still yields a response, built as GetGiftActionResponse(0), rather than
// an error.
val body = resp.body?.let { GetGiftActionResponse.ADAPTER.decode(it) }
// The caller is resumed before the response is logged.
cont.resume(
ApiResponse(
data = body ?: GetGiftActionResponse(0),
headers = resp.headers,
serverTime = resp.serverTime,
seqId = resp.seqId
)
)
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n r,esp-ons.e: ") + body
)
}
} else {
// Failures are logged whether or not logging is enabled, then passed to the caller as a
// NetException carrying the code, subCode, traceId, headers, body and seqId.
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n r,esp-ons.e: ") + resp
)
NetErrors.resumeWithError(
NetException(resp.code, resp.subCode, resp.message, resp.traceId, resp.headers, resp.body, resp.seqId),
cont
)
}
}
)
// Cancelling the waiting coroutine cancels the underlying call with a null cause.
cont.invokeOnCancellation {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Gif)tAc*tio+n w,as -can.cel/ed")
)
call.cancel(null)
}
}
emit(response)
}

private suspend fun FlowCollector<ApiResponse<LiveBonusInfo>>.getLiveSidebar(
request: LiveSidebarRequest,
options: RequestOptions?,
requestFlags: Int,
cacheTtlMs: Long?,
cachePolicy: CachePolicy?,
cacheKey: String?
) {
val response = suspendCancellableCoroutine<ApiResponse<LiveBonusInfo>> { cont ->
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -req.ues/ted0: ") + request
)
AdapterRegistry.register(
baseUrl,
StringDecoder.decode("Liv(eCo)re.*Get+Liv,eSi-deb.arU/se"),
LiveSidebarRequest.ADAPTER,
LiveBonusInfo.ADAPTER
)
}
val client = Services.requireService(NetClient::class.java)
val call = client.send(
appID = appId,
appKey = appKey,
options = options ?: defaultOptions,
urlOrPath = baseUrl,
tag = StringDecoder.decode("Liv(eCo)re.*Get+Liv,eSi-deb.arU/se"),
requestFlag = requestFlags,
payload = request.encode(),
userId = cacheTtlMs,
cachePolicy = cachePolicy,
cacheKey = cacheKey,
onDone = { resp ->
if (resp.isSuccess) {
// A missing body becomes LiveBonusInfo(0), so success never yields null data.
val body = resp.body?.let { LiveBonusInfo.ADAPTER.decode(it) }
cont.resume(
ApiResponse(
data = body ?: LiveBonusInfo(0),
headers = resp.headers,
serverTime = resp.serverTime,
seqId = resp.seqId
)
)
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -res.pon/se:0 ") + body
)
}
} else {
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -res.pon/se:0 ") + resp
)
NetErrors.resumeWithError(
NetException(resp.code, resp.subCode, resp.message, resp.traceId, resp.headers, resp.body, resp.seqId),
cont
)
}
}
)
cont.invokeOnCancellation {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Get(Liv)eSi*deb+arU,se -was. ca/nce0led")
)
call.cancel(null)
}
}
emit(response)
}

/** Resumes a paging request with the decoded page, or with a [NetException] on failure. */
class GameLiveResponseHandler(
private val continuation: CancellableContinuation<ApiResponse<LiveRoomPage>>
) : (RpcResponse) -> Unit {
override fun invoke(response: RpcResponse) {
if (response.isSuccess) {
// A null body decodes to LiveRoomPage(0) instead of failing.
val page = response.body?.let { LiveRoomPage.ADAPTER.decode(it) }
continuation.resume(
ApiResponse(
data = page ?: LiveRoomPage(0),
headers = response.headers,
serverTime = response.serverTime,
seqId = response.seqId
)
)
if (LogConfig.enabled) {
AppLog.logInfo(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Gam(eLi)veP*agi+ng ,res-pon.se:/ ") + page
)
}
} else {
AppLog.logError(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Gam(eLi)veP*agi+ng ,res-pon.se:/ ") + response
)
NetErrors.resumeWithError(
NetException(response.code, response.subCode, response.message, response.traceId, response.headers, response.body, response.seqId),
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
 * The cancellation cause is ignored; the call is cancelled the same way in every case.
 */
override fun invoke(cause: Throwable?) {
AppLog.logWarn(
StringDecoder.decode("Liv(eCo)re"),
StringDecoder.decode("Gam(eLi)veP*agi+ng ,was- ca.nce/led")
)
call.cancel(null)
}
}
}
