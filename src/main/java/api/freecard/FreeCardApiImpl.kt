/*
 * Wraps two remote calls on a NetClient as single-value Flows that send one encoded request when
 * collected and emit one decoded ApiResponse. Both methods take the same path: optional logging
 * and adapter registration, lookup of the NetClient service, then a suspendCancellableCoroutine
 * that turns the client's callback into a resume or an error. Per-call RequestOptions take
 * precedence over the signer given at construction, while appId, appSecret and baseUrl are passed
 * unchanged on every request. Cancelling the collecting coroutine cancels the in-flight call.
 */
package api.freecard

import app.error.ErrorDispatcher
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

class FreeCardApiImpl(
  val baseUrl: String,
  val appId: String,
  val appSecret: String,
  val signer: RequestOptions
) : CardService {
  /**
   * Returns a cold Flow: nothing is sent until collection, and each collection sends a fresh
   * request and then emits one response or throws.
   */
  override fun watchOperators(
    request: EmptyInfoRequest,
    timeoutMs: Int,
    options: RequestOptions?,
    seqId: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
  ): Flow<ApiResponse<FreeCardList>> = flow {
    if (LogConstants.enabled) {
      AppLogger.logInfo(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Get(Fre)eCa*rdI+nfo, re-que.ste/d: ") + (request))
      // Adapter registration sits inside the logging check, so when logging is off these request
      // and response adapters are not registered for this method.
      AdapterRegistry.register(baseUrl, AppHelper.removeMarkers("Fre(eCa)rd.*Get+Fre,eCa-rdI.nfo"), EmptyInfoRequest.ADAPTER, FreeCardList.ADAPTER)
    }

    val client = ResourceHelper.requireService(NetClient::class.java)

    // Suspends until the callback resumes the continuation; the returned call handle is kept so
    // the cancellation handler can stop it.
    val resp = suspendCancellableCoroutine<ApiResponse<FreeCardList>> { cont ->
      val call = client.sendRequest(
          appId,
          appSecret,
          options ?: signer,
          baseUrl,
          AppHelper.removeMarkers("Fre(eCa)rd.*Get+Fre,eCa-rdI.nfo"),
          timeoutMs,
          request.encode(),
          timeoutMillis = seqId,
          cacheType = cachePolicy,
          traceId = cacheKey
        ) { r ->
            if (r.isSuccess) {
              // A decode failure resumes with the exception and returns early, so the success
              // resume below never runs on a continuation that may be resumed only once.
              val decoded = try {
                r.body?.let { FreeCardList.ADAPTER.decode(it) }
              } catch (e: Exception) {
                cont.resumeWithException(e)
                return@sendRequest
              }
              // A success with a null body yields a default FreeCardList rather than null.
              cont.resume(ApiResponse(decoded ?: FreeCardList(), r.headers, r.serverTime, r.seqId))
              if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Get(Fre)eCa*rdI+nfo, re-spo.nse/: ") + (decoded))
              }
            } else {
              AppLogger.logError(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Get(Fre)eCa*rdI+nfo, re-spo.nse/: ") + (r))
              // A non-success response is wrapped with both its transport-level and
              // application-level codes and messages and handed, with the continuation, to
              // ErrorDispatcher.
              ErrorDispatcher.dispatch(
                  NetException(
                      r.netCode,
                      r.netMessage,
                      r.code,
                      r.message,
                      r.headers,
                      r.body,
                      r.seqId
                  ), cont)
            }
          }
      // Runs only if the collector is cancelled while waiting; it logs a warning and cancels the
      // underlying call.
      cont.invokeOnCancellation {
        AppLogger.logWarn(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Get(Fre)eCa*rdI+nfo, wa-s c.anc/ele0d"))
        call.cancel()
      }
    }
    // Emitting happens here in the flow's own coroutine, not inside the network callback, as emit
    // requires.
    emit(resp)
  }

  /**
   * Same path as watchOperators, but sends a FreeCardRequest and decodes an EmptyMessage, so a
   * null body still succeeds with an empty EmptyMessage.
   */
  override fun watchCards(
    request: FreeCardRequest,
    timeoutMs: Int,
    options: RequestOptions?,
    seqId: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
  ): Flow<ApiResponse<EmptyMessage>> = flow {
    if (LogConstants.enabled) {
      AppLogger.logInfo(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Rep(ort)Fre*eCa+rdO,per-ato.r r/equ0est1ed:2 ") + (request))
      AdapterRegistry.register(baseUrl, AppHelper.removeMarkers("Fre(eCa)rd.*Rep+ort,Fre-eCa.rdO/per0ato1r"), FreeCardRequest.ADAPTER, EmptyMessage.ADAPTER)
    }

    val client = ResourceHelper.requireService(NetClient::class.java)

    val resp = suspendCancellableCoroutine<ApiResponse<EmptyMessage>> { cont ->
      val call = client.sendRequest(
          appId,
          appSecret,
          options ?: signer,
          baseUrl,
          AppHelper.removeMarkers("Fre(eCa)rd.*Rep+ort,Fre-eCa.rdO/per0ato1r"),
          timeoutMs,
          request.encode(),
          timeoutMillis = seqId,
          cacheType = cachePolicy,
          traceId = cacheKey
        ) { r ->
            if (r.isSuccess) {
              val decoded = try {
                r.body?.let { EmptyMessage.ADAPTER.decode(it) }
              } catch (e: Exception) {
                cont.resumeWithException(e)
                return@sendRequest
              }
              cont.resume(ApiResponse(decoded ?: EmptyMessage(), r.headers, r.serverTime, r.seqId))
              if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Rep(ort)Fre*eCa+rdO,per-ato.r r/esp0ons1e: ") + (decoded))
              }
            } else {
              AppLogger.logError(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Rep(ort)Fre*eCa+rdO,per-ato.r r/esp0ons1e: ") + (r))
              ErrorDispatcher.dispatch(
                  NetException(
                      r.netCode,
                      r.netMessage,
                      r.code,
                      r.message,
                      r.headers,
                      r.body,
                      r.seqId
                  ), cont)
            }
          }
      cont.invokeOnCancellation {
        AppLogger.logWarn(AppHelper.removeMarkers("Fre(eCa)rd"), AppHelper.removeMarkers("Rep(ort)Fre*eCa+rdO,per-ato.r w/as 0can1cel2ed"))
        call.cancel()
      }
    }
    emit(resp)
  }
}
