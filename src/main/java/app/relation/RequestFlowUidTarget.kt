/*
 * Issues a single request to the service client, suspends until the network callback completes the
 * continuation, and then emits the result downstream. The request is encoded, and a successful
 * body is decoded with UserFollowRelationInfo's adapter, aliased here as UidTargetResponse. A null
 * body falls back to a default instance. Any other outcome is wrapped in a NetException for
 * ErrorDispatcher, and cancelling the coroutine cancels the pending call.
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
import app.relation.UserFollowRelationInfo as UidTargetResponse

/**
 * The extension is inline, so emit targets the caller's collector. The mapping is sequence to
 * timeoutMillis and cacheKey to traceId.
 */
internal suspend inline fun FlowCollector<ApiResponse<UidTargetResponse>>.requestFlowUidTarget(
  message: UidTargetRequest,
  connection: ServiceClient,
  requestOptions: RequestOptions?,
  timeout: Int,
  sequence: Long?,
  cachePolicy: CachePolicy,
  cacheKey: String,
): Unit {
  val response = suspendCancellableCoroutine<ApiResponse<UidTargetResponse>> { cont ->
    if (LogConstants.enabled) {
      // The request log and the adapter registration both depend on LogConstants.enabled.
      AppLogger.info(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Get(Use)rFo*llo+wRe,lat-ion. re/que0ste1d: ") + message)
      AdapterRegistry.register(connection.userId, StringDecoder.decode("Rel(ati)on.*Get+Use,rFo-llo.wRe/lat0ion"), UidTargetRequest.ADAPTER, UidTargetResponse.ADAPTER)
    }
    // connection.config applies when no requestOptions are supplied.
    val call = Services.get(NetClient::class.java).sendRequest(connection.appId, connection.appSecret, requestOptions ?: connection.config, connection.userId, StringDecoder.decode("Rel(ati)on.*Get+Use,rFo-llo.wRe/lat0ion"), timeout, message.encode(), cacheType = cachePolicy, traceId = cacheKey, timeoutMillis = sequence) {
      if (it.isSuccess) {
        val decoded = try {
          it.body?.let { body -> UidTargetResponse.ADAPTER.decode(body) }
        } catch (e: Exception) {
          // A decoding exception ends the coroutine with that error, and the return skips the
          // normal resume.
          cont.resumeWithException(e)
          return@sendRequest
        }
        // A missing body still succeeds, using a default response that carries the reply's
        // headers, serverTime and seqId.
        cont.resume(ApiResponse(decoded ?: UidTargetResponse(), it.headers, it.serverTime, it.seqId))
        if (LogConstants.enabled) {
          AppLogger.info(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Get(Use)rFo*llo+wRe,lat-ion. re/spo0nse1: ") + decoded)
        }
      } else {
        AppLogger.error(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Get(Use)rFo*llo+wRe,lat-ion. re/spo0nse1: ") + it)
        // The failure path logs unconditionally and passes the continuation to the dispatcher
        // along with the built NetException.
        ErrorDispatcher.dispatch(NetException(it.netCode, it.netMessage, it.code, it.message, it.headers, it.body, it.seqId), cont)
      }
    }
    cont.invokeOnCancellation {
      AppLogger.warn(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Get(Use)rFo*llo+wRe,lat-ion. wa/s c0anc1ele2d"))
      // The in-flight call is cancelled when the waiting coroutine is cancelled.
      call.cancel(null)
    }
  }
  emit(response)
}
