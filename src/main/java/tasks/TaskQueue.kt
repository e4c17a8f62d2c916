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
}
