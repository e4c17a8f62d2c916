/*
 * Sends one event request through the NetClient service and returns the reply as a cold Flow. Each
 * time streamUpdates is collected, it encodes the EventRequest and passes it to NetClient with a
 * callback. It then suspends until that callback or a cancellation settles the coroutine. A
 * successful reply is decoded into EventResponse, wrapped with its headers, server time and
 * sequence id, and emitted once. A failed reply goes to ErrorBus together with the continuation.
 * Logging and adapter registration run only while LogConstants.enabled is true.
 */
package app.rpc.event

import app.error.ErrorBus
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class EventClient(
  val appId: String,
  val userId: String,
  val token: String,
  val defaultConfig: RequestOptions,
) : EventService {
  override fun streamUpdates(
    request: EventRequest,
    timeout: Int,
    options: RequestOptions?,
    seqId: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
  ): Flow<ApiResponse<EventResponse>> = flow {
    // Turns the callback into a suspension point. On success this block resumes the continuation
    // itself; on failure it hands the continuation to ErrorBus.dispatch.
    val response=suspendCancellableCoroutine<ApiResponse<EventResponse>>{cont->
      if(LogConstants.enabled){
        AppLogger.logInfo(AppHelper.removeMarkers("Yun(xin"),AppHelper.removeMarkers("Eve(nt )req*ues+ted,: ")+request)
        // Registration with AdapterRegistry sits inside the logging check, so it runs only while
        // LogConstants.enabled is true.
        AdapterRegistry.register(
          appId,
          AppHelper.removeMarkers("Yun(xin).Ev*ent"),
          EventRequest.ADAPTER,
          EventResponse.ADAPTER
        )
      }
      // A non-null per-call options value takes the place of defaultConfig; otherwise
      // defaultConfig is sent.
      val call=ResourceHelper.requireService(NetClient::class.java).sendRequest(
        moduleName =  userId,
        requestUrl = token,
        rpcRequest = options?:defaultConfig ,
        method =  appId,
        param = AppHelper.removeMarkers("Yun(xin).Ev*ent"),
        rpcReason =timeout,
        body = request.encode(),
        timeoutMillis = seqId,
        cacheType = cachePolicy,
        traceId =  cacheKey,
        callback = { rsp ->
          if(rsp.isSuccess()){
            // A missing body gives null here, which becomes an empty EventResponse below. A decode
            // error resumes the coroutine with that exception and returns from the callback, so no
            // second resume is attempted.
            val rawResponse=try{
              rsp.body?.let { EventResponse.ADAPTER.decode(it) }
            }catch(e:Exception){
              cont.resumeWithException(e)
              return@sendRequest
            }
            val response=ApiResponse<EventResponse>(
              body = rawResponse?:EventResponse(),
              headers = rsp.headers,
              timestamp = rsp.serverTime,
              sequenceId = rsp.seqId,
            )
            cont.resume(response)
            if(LogConstants.enabled){
              AppLogger.logInfo(AppHelper.removeMarkers("Yun(xin"),AppHelper.removeMarkers("Eve(nt )res*pon+se:, ")+rawResponse)
            }
          }else{
            AppLogger.logError(AppHelper.removeMarkers("Yun(xin"),AppHelper.removeMarkers("Eve(nt )res*pon+se:, ")+rsp)
            // A non-success reply becomes a NetException that carries the network code and
            // message, the application code and message, the headers, the body and the sequence
            // id.
            ErrorBus.dispatch(
              NetException(rsp.netCode,rsp.netMessage,rsp.code,rsp.message,rsp.headers,rsp.body,rsp.seqId),
              cont
            )
          }
      })
      // Cancelling the collecting coroutine cancels the underlying network call as well.
      cont.invokeOnCancellation {
        AppLogger.logWarn(AppHelper.removeMarkers("Yun(xin"),AppHelper.removeMarkers("Eve(nt )was* ca+nce,led"))
        call.cancel()
      }
    }
    // Reached only after the continuation resumes with a value, so each collection emits at most
    // one response.
    emit(response)
  }
}
