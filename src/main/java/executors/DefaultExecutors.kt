package executors

import java.util.concurrent.Executors

/**
 * The shared thread pool that background work uses when it is given no executor.
 */
object DefaultExecutors {
    @JvmField
    val pool: Lazy<Any> = lazy { Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) }
}
