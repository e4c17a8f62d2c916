/*
 * Wraps one remote call in a cold Flow. Each collection encodes a CheckInRequest and sends it
 * through the NetClient from ResourceHelper, then suspends until the client's callback resumes it.
 * On success the body is decoded with CanFollowMessage.ADAPTER and emitted inside an ApiResponse.
 * On failure a NetException and the continuation go to ErrorBus. Cancelling the collector cancels
 * the underlying call.
 */
package app.follow

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.error.ErrorBus
import app.locator.ResourceHelper
import app.filter.AppLogger
import app.filter.LogConstants as DebugConfig
import app.net.NetClient
import app.text.StringDecoder
import app.rpc.CachePolicy
import app.rpc.Response2
import app.rpc.RequestOptions
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class CheckInRepository(
  @JvmField public val service: String,
  @JvmField public val path: String,
  @JvmField public val method: String,
  @JvmField public val defaultConfig: RequestOptions,
) : FollowService {
  /**
   * Sends [request] once and emits its decoded response; [defaultConfig] is used when [config] is null.
   */
  public override fun checkFollow(
    request: CheckInRequest,
    biz: Int,
    config: RequestOptions?,
    seqId: Long?,
    strategy: CachePolicy?,
    cacheKey: String?,
  ): Flow<ApiResponse<CanFollowMessage>> = flow {
    // The flow emits at most one element, and only after the callback resumes the continuation
    // with a value.
    emit(suspendCancellableCoroutine<ApiResponse<CanFollowMessage>> {
        continuation ->
      if (DebugConfig.enabled) {
        AppLogger.logInfo(StringDecoder.decode("Wis(hGi)ft"),
            StringDecoder.decode("Che(ckI)nLi*veF+oll,owG-uid.e r/equ0est1ed:2 ") + request)
        AdapterRegistry.register(service,
            StringDecoder.decode("Wis(hGi)ft.*Che+ckI,nLi-veF.oll/owG0uid1e"),
            CheckInRequest.ADAPTER,
            CanFollowMessage.ADAPTER)
      }
      val client = ResourceHelper.requireService(NetClient::class.java)

      val payload = request.encode()
      // config falls back to defaultConfig. Every other argument, nulls included, is passed to the
      // client unchanged.
      val call = client.sendRequest(
        moduleName = path,
        requestUrl = method,
        rpcRequest = config ?: defaultConfig,
        method = service,
        param = StringDecoder.decode("Wis(hGi)ft.*Che+ckI,nLi-veF.oll/owG0uid1e"),
        rpcReason = biz,
        body = payload,
        timeoutMillis = seqId,
        cacheType = strategy,
        traceId = cacheKey,
        callback = { resNet: Response2 ->
          if (resNet.isSuccess) {
            // A null body is not an error: decoded stays null and a default CanFollowMessage() is
            // emitted. A decode failure resumes the caller with that exception and leaves the
            // callback, so the continuation is not resumed twice.
            val decoded = try {
              resNet.body?.let { bytes -> CanFollowMessage.ADAPTER.decode(bytes) }
            } catch (e: Exception) {
              continuation.resumeWithException(e)
              return@sendRequest
            }
            val response = ApiResponse(
              body = decoded ?: CanFollowMessage(),
              headers = resNet.headers,
              timestamp = resNet.serverTime,
              sequenceId = resNet.seqId,
            )
            continuation.resume(response)
            if (DebugConfig.enabled) {
              AppLogger.logInfo(StringDecoder.decode("Wis(hGi)ft"),
                  StringDecoder.decode("Che(ckI)nLi*veF+oll,owG-uid.e r/esp0ons1e: ") + decoded)
            }
          } else {
            // Failures are logged whatever DebugConfig says, unlike the request and success logs.
            AppLogger.logError(StringDecoder.decode("Wis(hGi)ft"),
                StringDecoder.decode("Che(ckI)nLi*veF+oll,owG-uid.e r/esp0ons1e: ") + resNet)
            // The continuation is not resumed here. It is handed to ErrorBus along with the codes,
            // messages, headers, raw body and seqId.
            ErrorBus.dispatch(NetException(
              netCode = resNet.netCode,
              netMessage = resNet.netMessage,
              code = resNet.code,
              bizMessage = resNet.message,
              toast = resNet.headers,
              extraData = resNet.body,
              seqId = resNet.seqId,
            ),
                continuation)
          }
        }
      )
      // Registered after sendRequest so that call is in scope. Cancelling the collecting coroutine
      // cancels the network call.
      continuation.invokeOnCancellation {
        AppLogger.logWarn(StringDecoder.decode("Wis(hGi)ft"),
            StringDecoder.decode("Che(ckI)nLi*veF+oll,owG-uid.e w/as 0can1cel2ed"))
        call.cancel()
      }
    })
  }
}
