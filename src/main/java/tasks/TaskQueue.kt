package tasks

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * A single background thread that runs start-up tasks one after the other, now or after a delay.
 */
object TaskQueue {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmStatic
    fun submit(task: Runnable) {
        executor.execute(task)
    }

    @JvmStatic
    fun schedule(task: Runnable, delayMillis: Long) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * One queued action, run at most once: its dispatcher (app.ui11.DispatchTask kind 2) runs
     * [runnable] and then clears it, so a second dispatch of the same entry does nothing. Worked out
     * from that single caller, which reads and clears the field.
     */
    class Entry(@JvmField var runnable: Runnable?)
}
