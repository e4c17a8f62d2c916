// Left out of the build (build-tools/left-out-keep.txt): copies of kotlinx-coroutines internals (CoroutineContext.ensureActive/isActive/job, yield, DebugStrings classSimpleName@hexAddress, Job(), cancel, cancelAndJoin) moved verbatim out of app/upload3/AppHelper.kt (CallAPIImpl); nothing calls them and they cannot compile against the real libraries.
package app.upload3

import Async.dispatch.ResumableTask
import app.strings.ErrorLogHelper2
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object KotlinInternals {
    @JvmStatic
    fun CoroutineContext.ensureActive() {
        get(Async.NetCall)?.let { job ->
            if (!job.isActive) throw job.getCancellationException()
        }
    }

    @JvmStatic
    fun CoroutineContext.requireJob(): Async.NetCall {
        return get(Async.NetCall) ?: throw IllegalStateException("Current context doesn't contain Job in it: $this")
    }

    // Lets other work run: dispatches again, or runs queued unconfined tasks in place.
    @JvmStatic
    suspend inline fun runWithEventLoop(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        // Check cancellation first, so a cancelled coroutine throws here instead of being
        // rescheduled.
        context.ensureActive()
        // A continuation that is not a ResumableTask cannot be redispatched, so the yield is a
        // no-op.
        val task = uCont.intercepted() as? ResumableTask ?: return@sc Unit
        val dispatcher = task.dispatcher
        if (dispatcher.needsDispatch()) {
            task.state = Unit
            task.resumeMode = 1
            // This dispatcher needs a dispatch, so the task is handed back to it and the coroutine
            // suspends.
            dispatcher.dispatchYield(context, task)
        } else {
            val marker = Async.YieldMarker()
            task.state = Unit
            task.resumeMode = 1
            // The marker lets an unconfined dispatcher report that it did not really dispatch. In
            // that case the yield goes through the thread's event loop.
            dispatcher.dispatchYield(context + marker, task)
            if (marker.wasUnconfined) {
                val loop = Async.LoopHolder.current()
                val queue = loop.queue
                // Nothing else is queued, so there is nothing to yield to. Continue without
                // suspending.
                if (queue == null || queue.isEmpty()) return@sc Unit
                // A loop is already running further up this thread. Queue behind it and suspend
                // instead of running nested.
                if (loop.isLoopActive()) {
                    task.state = Unit
                    task.resumeMode = 1
                    loop.enqueue(task)
                    return@sc COROUTINE_SUSPENDED
                }
                // The use count is held while the task and the queued work run. The finally keeps
                // it balanced even if the task throws.
                loop.incrementUseCount(true)
                try {
                    task.run()
                    while (loop.processNext()) {
                    }
                } catch (e: Throwable) {
                    task.handleFailure(e, null)
                } finally {
                    loop.decrementUseCount(true)
                }
                return@sc Unit
            }
        }
        COROUTINE_SUSPENDED
    }

    @JvmStatic
    val CoroutineContext.isActive: Boolean
        get() = get(Async.NetCall)?.isActive ?: true

    @JvmStatic
    public fun Any.toIdentityString(): String {
        return with(ErrorLogHelper2) {
            (if (this@toIdentityString.javaClass.isAnonymousClass) this@toIdentityString.javaClass.name else this@toIdentityString.javaClass.simpleName).append('@')
                .append(String.format("%07x", System.identityHashCode(this@toIdentityString)))
        }.toString()
    }

    @JvmStatic
    fun createDefault(): Async.NetCallImpl = Async.NetCallImpl(null)

    @JvmStatic
    fun cancelJob(
        context: CoroutineContext,
        cause: CancellationException?
    ) {
        context[Async.NetCall]?.cancel(cause)
    }

    @JvmStatic
    public suspend fun Async.NetCall.cancelAndJoin() {
        cancel(null)
        // Join after cancelling, so the caller resumes only once the job has finished.
        join()
    }
}
