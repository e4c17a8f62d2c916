/*
 * Wraps a Job as a cancellation callback that logs a warning and cancels that Job.
 */
package app.relation

import app.filter.AppLogger
import kotlinx.coroutines.Job
import app.text.StringDecoder

private class CancelHandler(
  private val call: Job,
) : (Throwable?) -> Unit {
  public override fun invoke(cause: Throwable?) {
    AppLogger.warn(StringDecoder.decode("Rel(ati)on"), StringDecoder.decode("Inv(ite)Int*ima+cyU,ser- wa.s c/anc0ele1d"))
    // The received cause is ignored, and the Job is cancelled with no cause.
    call.cancel(null)
  }
}
