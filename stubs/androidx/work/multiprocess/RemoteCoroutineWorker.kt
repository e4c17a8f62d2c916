// Stand-in for WorkManager multiprocess (androidx.work.multiprocess.RemoteCoroutineWorker), which no registry
// serves. The work runs in the app's own process: startWork runs doRemoteWork in a coroutine and completes
// the returned future with its result; cancelling the future cancels the coroutine. Field names (zq, VU, VW)
// are kept as the callers use them.
package androidx.work.multiprocess

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class RemoteCoroutineWorker(
    context: Context,
    @JvmField protected val zq: WorkerParameters,
) : ListenableWorker(context, zq) {

    /** The job the work runs in. */
    @JvmField
    val VU: CompletableJob = Job()

    /** The future that startWork hands back. */
    @JvmField
    val VW: SettableFuture<Result> = SettableFuture.create()

    abstract suspend fun doRemoteWork(): Result

    final override fun startWork(): ListenableFuture<Result> {
        VW.addListener({
            if (VW.isCancelled) {
                VU.cancel(null)
            }
        }, { it.run() })
        CoroutineScope(Dispatchers.Default + VU).launch {
            try {
                VW.set(doRemoteWork())
            } catch (e: CancellationException) {
                VW.cancel(true)
            } catch (t: Throwable) {
                VW.setException(t)
            }
        }
        return VW
    }

    final override fun onStopped() {
        super.onStopped()
        VW.cancel(true)
    }
}
