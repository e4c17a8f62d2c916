/*
 * Sizes and lazily creates one shared thread pool. The size is the CPU count plus two, with a
 * minimum of five. The CPU count is read once per process into AppInfo by counting entries of a
 * system directory that CpuCoreFileFilter accepts, with availableProcessors as the fallback. The
 * executor itself is built on the first getPool call.
 */
package app.threading2

import app.device5.AppInfo
import app.upload.CpuCoreFileFilter
import app.text.AppHelper
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ThreadPools {
    private val poolSize: Int
    private val pool = lazy(LazyThreadSafetyMode.SYNCHRONIZED, PoolFactory)

    init {
        // The CPU count is cached in AppInfo after the first lookup
        var cpuCount = if (AppInfo.cpuCountCached) {
            AppInfo.cacheState
        } else {
            try {
                // listFiles returns null when the directory cannot be read, which gives a count of
                // 1 and so the fallback below.
                val files = File(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu/")).listFiles(CpuCoreFileFilter())
                AppInfo.cacheState = files?.size ?: 1
            } catch (t: Throwable) {
            }
            // A count of 0 or 1, or an exception that left the earlier value, falls back to the
            // runtime's processor count.
            if (AppInfo.cacheState <= 1) {
                AppInfo.cacheState = Runtime.getRuntime().availableProcessors()
            }
            AppInfo.cpuCountCached = true
            AppInfo.cacheState
        }
        cpuCount += 2
        // Example: 4 cores gives 6, and 2 cores gives 4, which is raised to 5.
        poolSize = Math.max(cpuCount, 5)
    }

    fun getPool(): ExecutorService {
        return pool.value
    }

    object PoolFactory : Function0<ExecutorService> {
        override fun invoke(): ExecutorService {
            // The core size is half the maximum, but at least 2: a maximum of 6 gives 3, and 5
            // gives 2. A queue of 100 holds overflow. When the threads are at maximum and the
            // queue is full, the oldest queued task is dropped to admit the new one. Idle threads,
            // core ones included, end after 30 seconds.
            val executor = ThreadPoolExecutor(
                Math.max(poolSize / 2, 2),
                poolSize,
                30L,
                TimeUnit.SECONDS,
                ArrayBlockingQueue(100),
                NamedThreadFactory(),
                ThreadPoolExecutor.DiscardOldestPolicy()
            )
            executor.allowCoreThreadTimeOut(true)
            return executor
        }
    }

    class NamedThreadFactory : ThreadFactory {
        private val group: ThreadGroup
        private val threadCounter: AtomicInteger
        private val namePrefix: String

        init {
            threadCounter = AtomicInteger(1)
            val securityManager = System.getSecurityManager()
            group = if (securityManager != null) {
                securityManager.getThreadGroup()
            } else {
                Thread.currentThread().getThreadGroup()
                    ?: throw NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 ja4va.5lan6g.T7hre8adG9rou:p"))
            }
            // poolCounter is shared by every factory, so each factory gets its own prefix number,
            // and its threads are numbered from 1.
            namePrefix = AppHelper.removeMarkers("com(mon)-po*ol-") + poolCounter.getAndIncrement() + AppHelper.removeMarkers("-th(rea)d-")
        }

        override fun newThread(task: Runnable): Thread {
            val thread = Thread(group, task, namePrefix + threadCounter.getAndIncrement(), 0L)
            // New threads inherit daemon status and priority from the creating thread. These
            // checks force non-daemon threads at normal priority 5.
            if (thread.isDaemon()) {
                thread.isDaemon = false
            }
            if (thread.getPriority() != 5) {
                thread.priority = 5
            }
            return thread
        }

        companion object {
            private val poolCounter = AtomicInteger(1)
        }
    }
}
