/*
 * Fetches the entrance flags for one user as a cold Flow: each collection sends one encoded
 * ShowEntranceRequest through the NetClient taken from Services and suspends until the callback
 * answers. A successful reply is decoded with ShowEntranceResponse.ADAPTER, wrapped in an
 * ApiResponse and emitted as the flow's single value. A failed reply is wrapped in a NetException
 * and handed, together with the suspended continuation, to ErrorDispatcher. Cancelling the
 * collector cancels the in-flight call.
 */
package app.entrance

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.net.NetClient
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * appId, token and sessionId go out with every call, while config is used only when the caller
 * passes no sysConfig.
 */
internal class EntranceRepository(
  private val appId: String,
  private val token: String,
  private val sessionId: String,
  private val config: RequestOptions,
) : EntranceService {
  override fun fetchEntrance(
    request: ShowEntranceRequest,
    uid: Int,
    sysConfig: RequestOptions?,
    deviceToken: Long?,
    corp: CachePolicy?,
    tc: String?,
  ): Flow<ApiResponse<ShowEntranceResponse>> = flow {
    // Bridges the callback API into the flow. The continuation may be resumed only once, so each
    // branch below ends right after it resumes or dispatches.
    val response = suspendCancellableCoroutine<ApiResponse<ShowEntranceResponse>> { cont ->
      if (LogConstants.enabled) {
        AppLogger.logInfo(StringDecoder.removeMarkers("Pre(miu)mEn*tra+nce"), StringDecoder.removeMarkers("Sho(wEn)tra*nce+ re,que-ste.d: ") +
            request)
        AdapterRegistry.register(appId, StringDecoder.removeMarkers("Pre(miu)mEn*tra+nce,.Sh-owE.ntr/anc0e"),
            ShowEntranceRequest.ADAPTER, ShowEntranceResponse.ADAPTER)
      }
      // The parameter after the encoded body keeps its default value
      val call = Services.get(NetClient::class.java).sendRequest(token, sessionId, sysConfig ?: config,
          appId, StringDecoder.removeMarkers("Pre(miu)mEn*tra+nce,.Sh-owE.ntr/anc0e"), uid, request.encode(),
          timeoutMillis = deviceToken, cacheType = corp, traceId = tc) { result ->
        if (result.isSuccess) {
          val body = try {
            result.body?.let { ShowEntranceResponse.ADAPTER.decode(it) }
          } catch (e: Exception) {
            cont.resumeWithException(e)
            // Returning here keeps the success path from also calling resume after
            // resumeWithException.
            return@sendRequest
          }
          // A missing body yields a default response with both flags false.
          cont.resume(ApiResponse(body ?: ShowEntranceResponse(), result.headers,
              result.serverTime, result.seqId))
          if (LogConstants.enabled) AppLogger.logInfo(StringDecoder.removeMarkers("Pre(miu)mEn*tra+nce"),
              StringDecoder.removeMarkers("Sho(wEn)tra*nce+ re,spo-nse.: ") + body)
        } else {
          AppLogger.logError(StringDecoder.removeMarkers("Pre(miu)mEn*tra+nce"), StringDecoder.removeMarkers("Sho(wEn)tra*nce+ re,spo-nse.: ") +
              result)
          ErrorDispatcher.dispatch(NetException(result.netCode,
              result.netMessage, result.code, result.message,
              result.headers, result.body, result.seqId), cont)
        }
      }
      // Registered after sendRequest so that the returned call handle can be cancelled when the
      // collector is cancelled.
      cont.invokeOnCancellation {
        AppLogger.logWarn(StringDecoder.removeMarkers("Pre(miu)mEn*tra+nce"), StringDecoder.removeMarkers("Sho(wEn)tra*nce+ wa,s c-anc.ele/d"))
        call.cancel()
      }
    }
    emit(response)
  }
}
