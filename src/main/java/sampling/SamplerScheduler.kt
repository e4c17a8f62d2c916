package sampling

import android.util.Log
import app.upload.HandlerThreadManager

/**
 * Runs the Sampler ticks on the shared monitoring handler thread. Each scheduled task repeats
 * every periodMs until cancelled by the id schedule returned; ids start at 1, so 0 never names a
 * task.
 */
object SamplerScheduler {

    private val tasks = HashMap<Int, Runnable>()
    private var nextId = 0

    @JvmStatic
    fun schedule(scope: String, periodMs: Long, tick: () -> Unit): Int {
        synchronized(tasks) {
            val id = ++nextId
            val runnable = object : Runnable {
                override fun run() {
                    try {
                        tick()
                    } catch (e: Exception) {
                        Log.w(scope, "sampler tick failed", e)
                    }
                    synchronized(tasks) {
                        if (tasks[id] === this) {
                            HandlerThreadManager.handler.postDelayed(this, periodMs)
                        }
                    }
                }
            }
            tasks[id] = runnable
            HandlerThreadManager.handler.postDelayed(runnable, periodMs)
            return id
        }
    }

    /** Stops the task with this id; an unknown id or 0 is ignored. */
    @JvmStatic
    fun cancel(id: Int) {
        synchronized(tasks) {
            tasks.remove(id)?.let { HandlerThreadManager.handler.removeCallbacks(it) }
        }
    }
}
