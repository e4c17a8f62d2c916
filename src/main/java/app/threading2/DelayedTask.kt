/*
 * Wraps a task so that it leaves HandlerManager's pending collection before it runs. Any exception
 * it throws is logged rather than rethrown. Afterwards, a completion callback may be posted.
 */
package app.threading2

import android.os.Handler
import android.os.Looper
import android.util.Log

internal class DelayedTask(
    private val task: Runnable,
    private val callerLooper: Looper
) : Runnable {
    val onComplete: Runnable? = null
    val postToCaller: Boolean = false

    // Runs the task, then posts the completion callback to the caller's looper or the main handler
    override fun run() {
        val handler = HandlerManager.backgroundThread
        
        // Removal comes before running, so the task is no longer listed as pending while it
        // executes or after it fails.
        synchronized(HandlerManager.pendingRunnables) {
            HandlerManager.pendingRunnables.remove(task)
        }
        
        try {
            task.run()
        } catch (t: Throwable) {
            HandlerManager.backgroundThread
            Log.e("DelayedTask", "Task threw an exception", t)
        }
        
        HandlerManager.backgroundThread
        
        if (onComplete != null) {
            // The callback goes to a new Handler on callerLooper unless postToCaller is set or
            // callerLooper is the main looper. In those cases it goes to the main handler.
            if (!postToCaller && callerLooper != HandlerManager.mainHandlerRef?.looper) {
                Handler(callerLooper).post(onComplete!!)
            } else {
                HandlerManager.mainHandlerRef?.post(onComplete!!)
            }
        }
    }
}
