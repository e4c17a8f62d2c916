/*
 * Optionally runs a piece of work on a looper before a final DelayedTask. When work is present, it
 * is posted to the main handler if sameThread is set or the target is the main looper, and to a
 * new Handler on targetLooper otherwise. After the work, finalTask is posted to handler. Without
 * work, finalTask runs at once on the calling thread.
 */
package app.threading2

import android.os.Handler
import android.os.Looper

internal class ThreadSwitchTask(
    private val targetLooper: Looper,
    private val handler: NamedHandler,
    private val finalTask: DelayedTask
) : Runnable {
    val work: Runnable? = null
    val sameThread: Boolean = false

    override fun run() {
        if (work != null) {
            if (sameThread || targetLooper == HandlerManager.mainHandlerRef?.looper) {
                HandlerManager.backgroundThread
                val mainHandler = HandlerManager.mainHandlerRef
                mainHandler?.post(object : Runnable {
                    override fun run() {
                        work?.run()
                        handler.post(finalTask)
                    }
                })
            } else {
                HandlerManager.backgroundThread
                Handler(targetLooper).post(object : Runnable {
                    override fun run() {
                        work?.run()
                        handler.post(finalTask)
                    }
                })
            }
        } else {
            finalTask.run()
        }
    }
}
