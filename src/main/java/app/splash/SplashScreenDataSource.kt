/*
 * Fetches splash-screen data by wrapping a callback-style NetClient request in a suspending
 * coroutine and exposing the single result as a cold Flow. Each collection encodes the envelope
 * and sends it through the NetClient taken from Services. On success the continuation resumes with
 * a decoded ApiResponse; on failure a NetException and the continuation go to ErrorDispatcher.
 * Cancelling the collector cancels the in-flight operation.
 */
package app.splash

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.error.ErrorDispatcher
import app.locator.Services
import app.filter.LogConstants
import app.log.AppLogger.logError
import app.log.AppLogger.logInfo
import app.log.AppLogger.logWarn
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.Response2
import app.rpc.RequestOptions
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SplashScreenDataSource(
    val endpoint: String,
    val appId: String,
    val appSecret: String,
    val defaultSource: RequestOptions,
) : SplashService {
  override fun fetchSplashScreen(
      envelope: EmptyBannerMessage,
      seq: Int,
      request: RequestOptions?,
      timeoutMillis: Long?,
      cache: CachePolicy,
      cacheKey: String?,
  ): Flow<ApiResponse<SplashScreenResponse>> = flow {
    // Because this sits inside flow {}, nothing is sent until the flow is collected, and every
    // collection issues a fresh request and emits exactly one value.
    val resp = suspendCancellableCoroutine<ApiResponse<SplashScreenResponse>> { cont ->
      if (LogConstants.enabled) {
        logInfo(StringDecoder.removeMarkers("Ban(ner"), StringDecoder.removeMarkers("Get(Spl)ash*Scr+een, re-que.ste/d: ") + envelope)
        // Adapter registration happens only when logging is enabled, alongside the request log
        // line.
        AdapterRegistry.register(endpoint, StringDecoder.removeMarkers("Ban(ner).Ge*tSp+las,hSc-ree.n"), EmptyBannerMessage.ADAPTER, SplashScreenResponse.ADAPTER)
      }
      val client = Services.requireService(NetClient::class.java)
      val data = envelope.encode()
      // A null request falls back to defaultSource, and cacheKey is passed to the client as
      // traceId rather than under a cache-key parameter.
      val op = client.sendRequest(
          appId, appSecret, request ?: defaultSource, endpoint, StringDecoder.removeMarkers("Ban(ner).Ge*tSp+las,hSc-ree.n"), seq, data, timeoutMillis = timeoutMillis, cacheType = cache, traceId = cacheKey
      ) { raw: Response2 ->
        if (raw.isSuccess) {
          // A null body yields an empty SplashScreenResponse with no screens, so a successful call
          // always resumes with a non-null value.
          val body = raw.body?.let(SplashScreenResponse.ADAPTER::decode)
          cont.resume(ApiResponse(body ?: SplashScreenResponse(), raw.headers, raw.serverTime, raw.seqId))
          if (LogConstants.enabled) logInfo(StringDecoder.removeMarkers("Ban(ner"), StringDecoder.removeMarkers("Get(Spl)ash*Scr+een, re-spo.nse/: ") + body)
        } else {
          logError(StringDecoder.removeMarkers("Ban(ner"), StringDecoder.removeMarkers("Get(Spl)ash*Scr+een, re-spo.nse/: ") + raw)
          // The continuation is not resumed here; whether and how it completes after a failure is
          // left to ErrorDispatcher.
          ErrorDispatcher.dispatch(NetException(raw.netCode, raw.netMessage, raw.code, raw.message, raw.headers, raw.body, raw.seqId), cont)
        }
      }
      // This is registered after sendRequest returns so that op exists when cancellation needs to
      // stop it.
      cont.invokeOnCancellation { logWarn(StringDecoder.removeMarkers("Ban(ner"), StringDecoder.removeMarkers("Get(Spl)ash*Scr+een, wa-s c.anc/ele0d")); op.cancel() }
    }
    emit(resp)
  }
}
