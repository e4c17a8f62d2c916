/*
 * Exposes two remote calls as cold Flows that each emit one ApiResponse or fail with an exception.
 * Each call encodes its request message and sends it through the NetClient that ResourceHelper
 * returns. It then suspends until the send callback runs. On success the body is decoded with the
 * matching response ADAPTER; on failure the response goes to ErrorDispatcher. Both calls pass the
 * constructor's appId, token and deviceId as module name, URL and method, and use defaultParams
 * when no per-call RequestOptions is given.
 */
package app.dorlenor

import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import app.error.ErrorDispatcher
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class DorleNorRepository(
  private val appId: String,
  private val token: String,
  private val deviceId: String,
  private val defaultParams: RequestOptions,
) : DorleNorService {

  /**
   * Each collection sends a new request because the flow builder is cold. Arguments are matched to
   * sendRequest by name, so baseUrl is sent as rpcReason and cacheKey as traceId.
   */
  override fun getDorleNorConfig(
    request: GetDorleNorConfigReq,
    baseUrl: Int,
    requestOptions: RequestOptions?,
    timeoutMs: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
  ): Flow<ApiResponse<GetDorleNorConfigResponse>> = flow {
    // The flow is suspended until the callback resumes this continuation, so emit below runs only
    // after a response arrives, and it rethrows if the continuation was resumed with an exception.
    val deferred = suspendCancellableCoroutine<ApiResponse<GetDorleNorConfigResponse>> { continuation ->

      // Debug logging of the request and registration of its adapters
      if (LogConstants.enabled) {
        AppLogger.logInfo(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Get(Aud)ioT*emp+lat,eCo-nfi.g r/equ0est1ed:2 ") + request)
        // The response adapters are registered only when logging is enabled, under the same key
        // string that is sent as param below.
        AdapterRegistry.register(
          appId,
          StringDecoder.decode("ImT(emp)lat*e.G+etA,udi-oTe.mpl/ate0Con1fig"),
          GetDorleNorConfigReq.ADAPTER,
          GetDorleNorConfigResponse.ADAPTER
        )
      }

      // The NetClient is looked up on every call instead of being stored in a field.
      val networkClient = ResourceHelper.requireService(NetClient::class.java)
      // If encoding throws, the exception fails the flow before any request is sent.
      val payload = request.encode()

      val callHandle = networkClient.sendRequest(
        moduleName = appId,
        requestUrl = token,
        method = deviceId,
        rpcRequest = requestOptions ?: defaultParams,
        param = StringDecoder.decode("ImT(emp)lat*e.G+etA,udi-oTe.mpl/ate0Con1fig"),
        rpcReason = baseUrl,
        body = payload,
        timeoutMillis = timeoutMs,
        cacheType = cachePolicy,
        traceId = cacheKey
      ) { res: Response2 ->
        if (res.isSuccess()) {
          // A null body gives null here, which becomes a default empty response below. A decode
          // exception resumes the continuation with that exception and returns early, because
          // resuming it a second time would throw.
          val parsed = try {
            res.body?.let { GetDorleNorConfigResponse.ADAPTER.decode(it) }
          } catch (e: Exception) {
            continuation.resumeWithException(e)
            return@sendRequest
          }
          // The server headers, server time and sequence id are copied from the raw response next
          // to the decoded body.
          continuation.resume(
            ApiResponse(
              body = parsed ?: GetDorleNorConfigResponse(),
              headers = res.headers,
              timestamp = res.serverTime,
              sequenceId = res.seqId
            )
          )
          // This log line runs after resume, so the collector may already be handling the result.
          if (LogConstants.enabled) {
            AppLogger.logInfo(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Get(Aud)ioT*emp+lat,eCo-nfi.g r/esp0ons1e: ") + parsed)
          }
        } else {
          AppLogger.logError(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Get(Aud)ioT*emp+lat,eCo-nfi.g r/esp0ons1e: ") + res)
          // A non-success response is not resumed here. Instead, a NetException with the network
          // and business codes, headers and raw body is handed to ErrorDispatcher together with
          // the continuation.
          ErrorDispatcher.dispatch(
            NetException(
              netCode = res.netCode,
              netMessage = res.netMessage,
              code = res.code,
              bizMessage = res.message,
              toast = res.headers,
              extraData = res.body,
              seqId = res.seqId
            ), continuation
          )
        }
      }

      // This handler is registered after sendRequest returns, so callHandle already exists. If the
      // coroutine was already cancelled, the handler runs at once and cancels the call.
      continuation.invokeOnCancellation {
        AppLogger.logWarn(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Get(Aud)ioT*emp+lat,eCo-nfi.g w/as 0can1cel2ed"))
        callHandle.cancel(null)
      }
    }
    // Emits the single response, and then the flow completes.
    emit(deferred)
  }

  /**
   * Follows the same steps as getDorleNorConfig. Only the request and response types and the
   * method key string differ.
   */
  override fun submitAudio(
    request: SubmitAudioRequest,
    baseUrl: Int,
    requestOptions: RequestOptions?,
    timeoutMs: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
  ): Flow<ApiResponse<SubmitAudioResponse>> = flow {
    val deferred = suspendCancellableCoroutine<ApiResponse<SubmitAudioResponse>> { continuation ->

      // Debug logging of the request and registration of its adapters
      if (LogConstants.enabled) {
        AppLogger.logInfo(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Sub(mit)Aud*io +req,ues-ted.: ") + request)
        AdapterRegistry.register(
          appId,
          StringDecoder.decode("ImT(emp)lat*e.S+ubm,itA-udi.o"),
          SubmitAudioRequest.ADAPTER,
          SubmitAudioResponse.ADAPTER
        )
      }

      val networkClient = ResourceHelper.requireService(NetClient::class.java)
      val payload = request.encode()

      val callHandle = networkClient.sendRequest(
        moduleName = appId,
        requestUrl = token,
        method = deviceId,
        rpcRequest = requestOptions ?: defaultParams,
        param = StringDecoder.decode("ImT(emp)lat*e.S+ubm,itA-udi.o"),
        rpcReason = baseUrl,
        body = payload,
        timeoutMillis = timeoutMs,
        cacheType = cachePolicy,
        traceId = cacheKey
      ) { res: Response2 ->
        if (res.isSuccess()) {
          // As above, a null body becomes an empty SubmitAudioResponse, and a decode failure ends
          // the flow with that exception.
          val parsed = try {
            res.body?.let { SubmitAudioResponse.ADAPTER.decode(it) }
          } catch (e: Exception) {
            continuation.resumeWithException(e)
            return@sendRequest
          }
          continuation.resume(
            ApiResponse(
              body = parsed ?: SubmitAudioResponse(),
              headers = res.headers,
              timestamp = res.serverTime,
              sequenceId = res.seqId
            )
          )
          if (LogConstants.enabled) {
            AppLogger.logInfo(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Sub(mit)Aud*io +res,pon-se:. ") + parsed)
          }
        } else {
          AppLogger.logError(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Sub(mit)Aud*io +res,pon-se:. ") + res)
          // Failures take the same path as in getDorleNorConfig, through ErrorDispatcher with the
          // continuation.
          ErrorDispatcher.dispatch(
            NetException(
              netCode = res.netCode,
              netMessage = res.netMessage,
              code = res.code,
              bizMessage = res.message,
              toast = res.headers,
              extraData = res.body,
              seqId = res.seqId
            ), continuation
          )
        }
      }

      continuation.invokeOnCancellation {
        AppLogger.logWarn(StringDecoder.decode("ImT(emp)lat*e"), StringDecoder.decode("Sub(mit)Aud*io +was, ca-nce.led"))
        callHandle.cancel(null)
      }
    }
    emit(deferred)
  }
}
