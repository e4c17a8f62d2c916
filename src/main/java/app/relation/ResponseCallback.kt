/*
 * Callback object that completes a waiting continuation from a Response2. It decodes the body with
 * EmptyReply's adapter on success, or dispatches a NetException on failure.
 */
package app.relation

import com.alnera.lib.wire.publish.NetException
import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import kotlinx.coroutines.CancellableContinuation
import app.net3.ApiResponse
import app.rpc.Response2
import app.text.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The continuation is held so that invoke can settle it exactly once per outcome.
 */
private class ResponseCallback(
  private val cont: CancellableContinuation<ApiResponse<EmptyReply>>,
) : (Response2) -> Unit {
  public override fun invoke(it: Response2) {
    if (it.isSuccess) {
      val decoded = try {
        it.body?.let { body -> EmptyReply.ADAPTER.decode(body) }
      } catch (e: Exception) {
        // A decode failure resumes with the exception and returns before the success resume.
        cont.resumeWithException(e)
        return
      }
      // A null body yields a default EmptyReply, and logging happens after the resume.
      cont.resume(ApiResponse(decoded ?: EmptyReply(), it.headers, it.serverTime, it.seqId))
      if (LogConstants.enabled) {
        AppLogger.info(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Inv(ite)Int*ima+cyU,ser- re.spo/nse0: ") + decoded)
      }
    } else {
      AppLogger.error(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Inv(ite)Int*ima+cyU,ser- re.spo/nse0: ") + it)
      // The error log is unconditional, and the continuation is passed on with the exception.
      ErrorDispatcher.dispatch(NetException(it.netCode, it.netMessage, it.code, it.message, it.headers, it.body, it.seqId), cont)
    }
  }
}
