/*
 * Sends one request over the app's NetClient and exposes the reply as a cold Flow. Collecting the
 * flow encodes the BillingManager message and sends it with the constructor's account, key, secret
 * and options. It then suspends until the callback resumes the coroutine with a decoded
 * ABTestResponse, with an exception, or through the error dispatcher on failure. Cancelling the
 * collector cancels the underlying call.
 */
package photo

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PhotoRepository(
  @JvmField val accountId: String,
  @JvmField val appKey: String,
  @JvmField val appSecret: String,
  @JvmField val endpoint: RequestOptions,
) : RecordService {

  override fun fetchRecordList(
    message: BillingManager,
    seqId: Int,
    reqOptions: RequestOptions?,
    timeoutMillis: Long?,
    cachePolicy: CachePolicy?,
    headerOverrides: String?,
  ): Flow<ApiResponse<ABTestResponse>> {
    return flow {
      // Bridges the callback API into the flow: nothing runs until collection, and at most one
      // value is emitted once the continuation resumes normally.
      val response = suspendCancellableCoroutine<ApiResponse<ABTestResponse>> { continuation ->
        if (LogConstants.enabled) {
          AppLogger.logInfo(
            AppHelper.removeMarkers("Pho(toW)all"),
            AppHelper.removeMarkers("Pho(toW)all*Vid+eoP,ict-ure. re/que0ste1d: ") + message
          )
          // Adapter registration happens only when logging is enabled, so with logging off nothing
          // is registered for this account here.
          AdapterRegistry.register(
            accountId,
            AppHelper.removeMarkers("Pho(toW)all*.Ph+oto,Wal-lVi.deo/Pic0tur1e"),
            BillingManager.ADAPTER,
            ABTestResponse.ADAPTER
          )
        }
        val netClient: NetClient = ResourceHelper.requireService(NetClient::class.java)
        val call = netClient.sendRequest(
          appKey,
          appSecret,
          reqOptions ?: endpoint,
          accountId,
          AppHelper.removeMarkers("Pho(toW)all*.Ph+oto,Wal-lVi.deo/Pic0tur1e"),
          seqId,
          message.encode(),
          timeoutMillis = timeoutMillis,
          cacheType = cachePolicy,
          traceId = headerOverrides
        ) { resp ->
          if (resp.isSuccess()) {
            // On a decode failure, the coroutine resumes with that exception and returns before
            // the success resume, so the continuation resumes only once; a null body becomes a
            // default ABTestResponse.
            val body = try {
              resp.body?.let { ABTestResponse.ADAPTER.decode(it) }
            } catch (e: Exception) {
              continuation.resumeWithException(e)
              return@sendRequest
            }
            continuation.resume(
              ApiResponse(
                body = body ?: ABTestResponse(),
                headers = resp.headers,
                timestamp = resp.serverTime,
                sequenceId = resp.seqId
              )
            )

            if (LogConstants.enabled) {
              AppLogger.logInfo(
                AppHelper.removeMarkers("Pho(toW)all"),
                AppHelper.removeMarkers("Pho(toW)all*Vid+eoP,ict-ure. re/spo0nse1: ") + body
              )
            }
          } else {
            AppLogger.logError(
              AppHelper.removeMarkers("Pho(toW)all"),
              AppHelper.removeMarkers("Pho(toW)all*Vid+eoP,ict-ure. re/spo0nse1: ") + resp
            )
            // The failure details and the continuation go to ErrorDispatcher, which decides how
            // this coroutine resumes.
            ErrorDispatcher.dispatch(
              NetException(
                netCode = resp.netCode,
                netMessage = resp.netMessage,
                code = resp.code,
                bizMessage = resp.message,
                toast = resp.headers,
                extraData = resp.body,
                seqId = resp.seqId
              ),
              continuation
            )
          }
        }
        // Registered after the request starts, so cancelling the collector logs a warning and
        // cancels the in-flight call.
        continuation.invokeOnCancellation {
          AppLogger.logWarn(
            AppHelper.removeMarkers("Pho(toW)all"),
            AppHelper.removeMarkers("Pho(toW)all*Vid+eoP,ict-ure. wa/s c0anc1ele2d")
          )
          call.cancel(null)
        }
      }
      emit(response)
    }
  }
}
