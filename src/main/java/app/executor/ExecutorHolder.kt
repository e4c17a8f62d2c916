/*
 * Builds one shared ThreadPoolExecutor on the first read of executor.value. The synchronized lazy
 * gives concurrent first callers the same pool. ExecutorFactory chooses the thread group and sizes
 * the pool from maxPoolSize.
 */
package app.executor

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ExecutorHolder {
    /**
     * Twice the processor count plus one, so 4 processors give 9; the pool still uses at least 5.
     */
    val maxPoolSize: Int =
        Runtime.getRuntime().availableProcessors() * 2 + 1

    val executor: Lazy<ThreadPoolExecutor> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED, ExecutorFactory
    )

    object ExecutorFactory : () -> ThreadPoolExecutor {
        override fun invoke(): ThreadPoolExecutor {
            val number = AtomicInteger(1)
            val securityManager = System.getSecurityManager()
            val group = (if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup)
            val threadFactory = NamedThreadFactory(group, number)

            return ThreadPoolExecutor(
                5,
                maxOf<Int>(5, maxPoolSize),
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingDeque<Runnable>(128),
                threadFactory
            ).apply {
                // Lets even the 5 core threads exit after 60 idle seconds.
                allowCoreThreadTimeOut(true)
                rejectedExecutionHandler = DiscardOldestRejectionPolicy()
            }
        }
    }
}
