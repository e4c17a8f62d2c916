/*
 * Performs one network request and suspends until its callback resolves the continuation, then
 * emits the result. The reply is decoded with IntimacyRewardStatusResponse's adapter, and a
 * default instance is used when the body is null. Failed responses are turned into a NetException
 * and passed to ErrorDispatcher. Unlike the other request flows, cancellation here cancels the
 * call without logging a warning.
 */
package app.relation

import app.net.NetClient
import com.alnera.lib.wire.publish.NetException
import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.relation.RelationClient as ServiceClient
import app.relation.IntimacyRewardStatusResponse as UidTargetQueryResponse

/**
 * This extension is also inline on the collector. sequence becomes timeoutMillis, cacheKey becomes
 * traceId, and a null requestOptions falls back to connection.config.
 */
internal suspend inline fun FlowCollector<ApiResponse<UidTargetQueryResponse>>.requestFlowUidTargetQuery(
  message: UidTargetQuery,
  connection: ServiceClient,
  requestOptions: RequestOptions?,
  timeout: Int,
  sequence: Long?,
  cachePolicy: CachePolicy,
  cacheKey: String,
): Unit {
  val response = suspendCancellableCoroutine<ApiResponse<UidTargetQueryResponse>> { cont ->
    if (LogConstants.enabled) {
      AppLogger.info(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Get(Int)ima*cyI+MRe,war-dSt.atu/s r0equ1est2ed: ") + message)
      // Adapter registration runs only when logging is enabled.
      AdapterRegistry.register(connection.userId, StringDecoder.decode("Rel(ati)on.*Get+Int,ima-cyI.MRe/war0dSt1atu2s"), UidTargetQuery.ADAPTER, UidTargetQueryResponse.ADAPTER)
    }
    val call = Services.get(NetClient::class.java).sendRequest(connection.appId, connection.appSecret, requestOptions ?: connection.config, connection.userId, StringDecoder.decode("Rel(ati)on.*Get+Int,ima-cyI.MRe/war0dSt1atu2s"), timeout, message.encode(), cacheType = cachePolicy, traceId = cacheKey, timeoutMillis = sequence) {
      if (it.isSuccess) {
        val decoded = try {
          it.body?.let { body -> UidTargetQueryResponse.ADAPTER.decode(body) }
        } catch (e: Exception) {
          cont.resumeWithException(e)
          // After resuming with the decode exception, the return prevents the success resume from
          // running as well.
          return@sendRequest
        }
        // The result wraps the decoded body, or a default instance, together with the reply's
        // headers, serverTime and seqId.
        cont.resume(ApiResponse(decoded ?: UidTargetQueryResponse(), it.headers, it.serverTime, it.seqId))
        if (LogConstants.enabled) {
          AppLogger.info(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode(".G,e t.I.n t.i m.a c.y.R.e w.a r.d.S t.a t.u.s .R.e s.p o.n s.e:.  ") + decoded)
        }
      } else {
        AppLogger.error(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode(".G,e t.I.n t.i m.a c.y.R.e w.a r.d.S t.a t.u.s .R.e s.p o.n s.e:.  ") + it)
        // The error is logged regardless of LogConstants.enabled, and the continuation is handed
        // to the dispatcher.
        ErrorDispatcher.dispatch(NetException(it.netCode, it.netMessage, it.code, it.message, it.headers, it.body, it.seqId), cont)
      }
    }
    // Cancelling the coroutine cancels the call silently.
    cont.invokeOnCancellation { call.cancel(null) }
  }
  emit(response)
}
