/*
 * Runs tasks on a fixed-size pool, with a fair Semaphore of the same size (config.maxRetries,
 * default 5) that limits how many tasks are submitted at once.
 */
package app.log

import app.context.AppRuntime
import app.text.AppHelper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TaskExecutor {
    /**
     * Initialized when the object is first used, so AppRuntime.instance must already be available
     * by then.
     */
    @JvmField
    val semaphore = Semaphore(AppRuntime.instance.config?.maxRetries ?: 5, true)
    private val executor by lazy {
        ThreadPoolExecutor(
            AppRuntime.instance.config?.maxRetries ?: 5,
            AppRuntime.instance.config?.maxRetries ?: 5,
            100,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            Executors.defaultThreadFactory()
        )
    }
    
    /**
     * Blocks the caller until a permit is free, then submits the task wrapped in SemaphoreTask and
     * passes the semaphore to the task. The permit is not released here. If the wait is
     * interrupted, the error is printed and the task is dropped.
     */
    fun execute(task: (Semaphore) -> Unit){
        try {
            semaphore.acquire()
            executor.submit(SemaphoreTask(task))
            StatsLog.debug(
                AppHelper.decryptStringSafely("--S(tat)Thr*ead+Poo,lMa-nag.er-/- p0utT1ask2 , 3tas4kSi5ze:6 ") +
                        executor.poolSize
            )
        }catch (e: Exception){e.printStackTrace() }
    }
}
